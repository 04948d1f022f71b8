"""Stand-in for the news app's backend (the real server can't be had here).

Serves replies computed from stubs/news-data.json and the request.
Run: python3 stubs/news_server.py [PORT]   (default 8765, 0 = any free port)

Data schema (every string may hold "{base}" -> http://127.0.0.1:<port>/):
  navigates: {id: navigate object, returned as-is by /api/navigate}
  catalogs / topics: {id: {n, prefix, video_every?, float_button?, component?}}
    -> n articles, id = int(key)*1000+i, title "<prefix> <i>"
  component: missing keys get defaults (see COMP); an "element" given as
    {num, n, prefix} is generated like a list; areas: [{id, name, lat, lng}]
"""
import json, math, os, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "news-data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
COMP = dict(name="", sname="", title="", title_type=1, show_more=0, text_align=0, navigate_id=0,
            category=0, style=0, page=0, navigate={"id": 0, "name": ""}, element=[], other_field={})


def gen(num, n, prefix, video_every=0, **_):
    out = []
    for i in range(1, n + 1):
        aid = int(num) * 1000 + i
        a = {"id": aid, "type": 1, "title": "%s %d" % (prefix, i), "logo": "{base}logo/%d.png" % aid, "goodsID": ""}
        if video_every and i % video_every == 0:
            a.update(type=2, video="{base}video/%d.mp4" % aid)
        out.append(a)
    return out


def components(spec):
    out = []
    for c in spec.get("component", []):
        c = {"widget": 0, **COMP, **c}
        if isinstance(c["element"], dict):
            c["element"] = gen(**c["element"])
        out.append(c)
    return out


TITLES = {}  # article id -> title, for /article
for group in ("catalogs", "topics"):
    for key, spec in DATA[group].items():
        for a in gen(key, **spec) + [e for c in components(spec) for e in c["element"]]:
            TITLES[a["id"]] = a["title"]


def fill(v, base):
    if isinstance(v, str):
        return v.replace("{base}", base)
    if isinstance(v, list):
        return [fill(x, base) for x in v]
    if isinstance(v, dict):
        return {k: fill(x, base) for k, x in v.items()}
    return v


def png(name, w=64, h=48):
    rgb = struct.pack(">I", zlib.crc32(name.encode()))[1:]
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    raw = (b"\0" + rgb * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Err(Exception):
    pass


def page_of(key, spec, q, extras):
    page, size = (int(q[k]) for k in ("page", "page_size"))
    if page < 1 or size < 1:
        raise ValueError
    data = {"list": gen(key, **spec)[(page - 1) * size:page * size],
            "component": components(spec) if extras and page == 1 else [],
            "page": page, "page_size": size, "total": spec["n"]}
    if extras and page == 1 and "float_button" in spec:
        data["float_button"] = spec["float_button"]
    return data


def lookup(group, key):
    if key not in DATA[group]:
        raise Err(404, "unknown id " + key)
    return DATA[group][key]


def api(path, q):
    if path == "/api/navigate":
        return lookup("navigates", q["id"])
    if path == "/api/articles":
        return page_of(q["catalog_id"], lookup("catalogs", q["catalog_id"]), q, True)
    if path == "/api/topic":
        return page_of(q["id"], lookup("topics", q["id"]), q, False)
    if path == "/api/lbs/nearest":
        lat, lng = math.radians(float(q["lat"])), math.radians(float(q["lng"]))

        def dist(a):  # haversine, unit sphere
            la, lo = math.radians(a["lat"]), math.radians(a["lng"])
            return math.sin((la - lat) / 2) ** 2 + math.cos(lat) * math.cos(la) * math.sin((lo - lng) / 2) ** 2
        a = min(DATA["areas"], key=dist)
        return {"id": a["id"], "name": a["name"]}
    raise Err(404, "no such endpoint")


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, ctype, body):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        base = "http://127.0.0.1:%d/" % self.server.server_port
        try:
            if url.path == "/article":
                title = TITLES.get(int(q["id"]))
                if title is None:
                    raise Err(404, "unknown article")
                html = "<html><head><title>%s</title></head><body><h1>%s</h1><p>Story text of %s.</p></body></html>"
                return self.send(200, "text/html; charset=utf-8", (html % (title, title, title)).encode())
            if url.path.startswith("/logo/") and url.path.endswith(".png"):
                return self.send(200, "image/png", png(url.path[6:-4]))
            reply = {"state": True, "data": fill(api(url.path, q), base)}
            code = 200
        except Err as e:
            code, reply = e.args[0], {"state": False, "message": e.args[1]}
        except (KeyError, ValueError):
            code, reply = 400, {"state": False, "message": "bad or missing parameter"}
        self.send(code, "application/json; charset=utf-8", json.dumps(reply, ensure_ascii=False).encode())


if __name__ == "__main__":
    srv = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print("listening on http://127.0.0.1:%d/" % srv.server_port, flush=True)
    srv.serve_forever()
