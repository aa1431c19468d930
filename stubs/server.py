"""Stand-in for the library's HTTP server, used by the example and for manual runs.

It answers only from what it is sent and what it remembers in memory.
Run: python3 stubs/server.py PORT [--deny-recording] [--deny-video] [--flags-disabled]
"""
import argparse
import json
import signal
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


class Store:
    def __init__(self):
        self.lock = threading.Lock()
        self.visitors = set()
        self.sessions = {}
        self.metadata = []
        self.session_uploads = []
        self.records = {}


class BadRequest(Exception):
    pass


def log(text):
    print(text, flush=True)


class Handler(BaseHTTPRequestHandler):
    store = None
    options = None

    def log_message(self, format, *args):
        pass

    def do_GET(self):
        method = self.command
        url = urlsplit(self.path)
        self.note = None
        route = {
            ("POST", "/session/create"): self.create_session,
            ("POST", "/session/recording"): self.find_recording,
            ("POST", "/metadata"): self.add_metadata,
            ("POST", "/session/upload"): self.upload_session,
            ("POST", "/record/upload"): self.upload_record,
            ("GET", "/stored"): self.show_stored,
        }.get((method, url.path))
        if not self.headers.get("X-App-Key", "").strip():
            status, reply = 401, {"error": "missing app key"}
        elif route is None:
            status, reply = 404, {"error": "unknown path"}
        else:
            try:
                body = self.read_body() if method == "POST" else {}
                with self.store.lock:
                    status, reply = route(body, parse_qs(url.query))
            except BadRequest as error:
                status, reply = 400, {"error": str(error)}
        self.send_json(status, reply)
        log(f"{method} {self.path} {status}")
        if self.note:
            log(f"  stored {self.note}")

    do_POST = do_GET

    def read_body(self):
        try:
            length = int(self.headers.get("Content-Length") or 0)
            body = json.loads(self.rfile.read(length).decode("utf-8"))
        except ValueError:
            raise BadRequest("body is not valid JSON")
        if not isinstance(body, dict):
            raise BadRequest("body must be a JSON object")
        return body

    def send_json(self, status, reply):
        data = json.dumps(reply).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def create_session(self, body, query):
        visitor_id = body.get("visitorId")
        if not isinstance(visitor_id, str) or visitor_id not in self.store.visitors:
            visitor_id = str(uuid.uuid4())
            self.store.visitors.add(visitor_id)
        session_id = str(uuid.uuid4())
        self.store.sessions[session_id] = {
            "visitorId": visitor_id,
            "appKey": body.get("appKey"),
            "deviceId": body.get("deviceId"),
            "sessionToken": body.get("sessionToken"),
            "sid": None,
            "recordings": {},
        }
        self.note = f"session {session_id} for visitor {visitor_id}"
        return 200, {
            "sessionId": session_id,
            "visitorId": visitor_id,
            "disposable": False,
            "recordingAllowed": not self.options.deny_recording,
            "videoAllowed": not self.options.deny_video,
            "sessionDetails": {"sessionVersion": len(self.store.sessions)},
            "recordingFlags": {"disabled": self.options.flags_disabled},
            "sessionInfo": {"trackingInfo": {
                "name": "session_created",
                "time": int(time.time() * 1000),
                "properties": {"sessionId": session_id, "visitorId": visitor_id},
            }},
        }

    def find_recording(self, body, query):
        session_id = body.get("visitorId")
        session = self.store.sessions.get(session_id) if isinstance(session_id, str) else None
        if session is None:
            return 404, {"error": "unknown session"}
        if not session["sid"]:
            session["sid"] = query.get("sid", [""])[0] or str(uuid.uuid4())
        recording_id = str(uuid.uuid4())
        session["recordings"][recording_id] = session["sid"]
        self.note = f"recording {recording_id} for session {session_id} sid {session['sid']}"
        return 200, {"sessionId": session_id, "sid": session["sid"], "recordingId": recording_id}

    def add_metadata(self, body, query):
        self.store.metadata.append(body)
        self.note = f"metadata for visitor {body.get('visitorId')}"
        return 200, {"ok": True}

    def upload_session(self, body, query):
        self.store.session_uploads.append(body)
        self.note = f"session upload for session {body.get('sessionId')}"
        return 200, {"ok": True}

    def upload_record(self, body, query):
        recording_id = body.get("recordingId")
        if not isinstance(recording_id, str) or not recording_id:
            raise BadRequest("missing recordingId")
        self.store.records[recording_id] = body
        self.note = f"record for recording {recording_id}"
        return 200, {"ok": True}

    def show_stored(self, body, query):
        return 200, {
            "sessions": self.store.sessions,
            "metadata": self.store.metadata,
            "sessionUploads": self.store.session_uploads,
            "records": self.store.records,
        }


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the library's HTTP server.")
    parser.add_argument("port", type=int, help="port to listen on, 0 picks a free one")
    parser.add_argument("--deny-recording", action="store_true")
    parser.add_argument("--deny-video", action="store_true")
    parser.add_argument("--flags-disabled", action="store_true")
    Handler.options = parser.parse_args()
    Handler.store = Store()
    server = ThreadingHTTPServer(("127.0.0.1", Handler.options.port), Handler)
    signal.signal(signal.SIGTERM, lambda signum, frame: sys.exit(0))
    log(f"listening on http://127.0.0.1:{server.server_address[1]}")
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
        log("stopped")


if __name__ == "__main__":
    main()
