"""Stand-in for the WordPress site the app reads: GET /wp-json/wp/v2/posts serves posts.json beside this file,
POST /devotionalspush/savetoken prints the token. Start: python3 stubs/wordpress/server.py [port, default 8080]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

POSTS_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "posts.json")


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.rstrip("/") != "/wp-json/wp/v2/posts":
            return self.send_json(404, {"code": "rest_no_route"})
        query = parse_qs(url.query)
        with open(POSTS_FILE, encoding="utf-8") as f:
            posts = json.load(f)
        search = query.get("search", [""])[0].strip().lower()
        if search:
            posts = [p for p in posts if search in p["title"]["rendered"].lower()
                     or search in p["content"]["rendered"].lower()]
        self.send_json(200, posts[:int(query.get("per_page", ["10"])[0])])

    def do_POST(self):
        url = urlparse(self.path)
        if url.path != "/devotionalspush/savetoken":
            return self.send_json(404, {"code": "rest_no_route"})
        query = parse_qs(url.query)
        print("savetoken: device_token=%s device_type=%s" % (query.get("device_token", [""])[0],
              query.get("device_type", [""])[0]), flush=True)
        self.send_json(200, "ok")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    HTTPServer(("localhost", port), Handler).serve_forever()
