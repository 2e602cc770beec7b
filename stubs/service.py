"""A stand-in for the app's web service (the PHP pages under /horoscope/getdatas/), written from
the app's callers. It answers menu_api.php from menus.json and sevendays_api.php from
sevendays.json, over http on 127.0.0.1:80 and https on 127.0.0.1:443, for every host name.
Run it through with-service.sh, which makes its certificate."""
import json
import os
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def menus(form):
    return {"menus": [{"menuname": name} for name in load("menus.json")]}


def sevendays(form):
    dayname = form.get("dayname", [""])[0]
    if not dayname:
        return {"error": True, "message": "dayname is missing"}
    records = load("sevendays.json")
    if dayname not in records:
        return {"error": True, "message": "Unknown dayname: " + dayname}
    return {"error": False, "sevendayfoc": records[dayname]}


PAGES = {"/horoscope/getdatas/menu_api.php": menus,
         "/horoscope/getdatas/sevendays_api.php": sevendays}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        page = PAGES.get(self.path)
        if page is None:
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        body = json.dumps(page(form)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


def main(tls_dir):
    plain = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    secure = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(tls_dir, "cert.pem"), os.path.join(tls_dir, "key.pem"))
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    secure.serve_forever()


if __name__ == "__main__":
    main(sys.argv[1])
