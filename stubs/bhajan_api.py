#!/usr/bin/env python3
"""Stand-in for the bhajan app's web API (Const.API_BASE_URL), which can't be had here.

Serves under /Api/ on 127.0.0.1 from a JSON data file (sample_data.json beside it by default):
  GET  view_categories                  the categories
  GET  view_bhajans/{id}/{offset}       that category's bhajans from offset, 30 at most
  POST search (keyword)                 bhajans whose title or lyrics contain it, any case
  POST add_suggestion (suggestion_text) appended to suggestions.txt beside the data file; answers true
Usage: python3 stubs/bhajan_api.py PORT [DATA_FILE]
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

PAGE = 30
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "sample_data.json")
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)
NAMES = {c["category_id"]: c["category_name"] for c in DATA["categories"]}
BHAJANS = [dict(b, category_name=NAMES.get(b["category_id"])) for b in DATA["bhajans"]]


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, status=200):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        parts = self.path.strip("/").split("/")
        if parts == ["Api", "view_categories"]:
            return self.answer(DATA["categories"])
        if len(parts) == 4 and parts[:2] == ["Api", "view_bhajans"] and parts[2].isdigit() and parts[3].isdigit():
            offset = int(parts[3])
            return self.answer([b for b in BHAJANS if b["category_id"] == int(parts[2])][offset:offset + PAGE])
        self.answer({"error": "not found"}, 404)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))
        if self.path == "/Api/search":
            keyword = form.get("keyword", [""])[0].lower()
            return self.answer([b for b in BHAJANS if keyword in (b["bhajan_title"] + b["bhajan"]).lower()])
        if self.path == "/Api/add_suggestion":
            with open(os.path.join(os.path.dirname(DATA_FILE), "suggestions.txt"), "a", encoding="utf-8") as out:
                out.write(form.get("suggestion_text", [""])[0] + "\n")
            return self.answer(True)
        self.answer({"error": "not found"}, 404)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
