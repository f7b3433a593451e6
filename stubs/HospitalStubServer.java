/*
 * Stand-in for the hospital's web services, for tests and local runs only (not part of the app).
 * One HTTPS server on 127.0.0.1 for the hosts ws.hospital.example (/api/v1, /api/v2) and api.clinic.example
 * (/api/v1, /api/v2): every reply is computed from the request and the data in stubs/hospital-data.json.
 * Sessions (login tokens) and push registrations live in memory; recitar requests are recorded on the visit.
 * Run: java -cp <gson.jar> stubs/HospitalStubServer.java <data.json> <keystore.p12> <password> [port, default 443]
 */
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public class HospitalStubServer {
    record Reply(int code, String type, byte[] body) {}

    static JsonObject data;
    static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>(); // token -> patient
    static final Map<String, String> pushIds = new ConcurrentHashMap<>(); // push id -> sdid

    public static void main(String[] a) throws Exception {
        data = JsonParser.parseString(Files.readString(Path.of(a[0]))).getAsJsonObject();
        char[] pass = a[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[1])) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", a.length > 3 ? Integer.parseInt(a[3]) : 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", HospitalStubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("HospitalStubServer listening on " + server.getAddress());
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            r = json(ko(String.valueOf(e)));
        }
        if (r == null) r = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body()); }
    }

    static Reply route(HttpExchange ex, String path, Map<String, String> q) {
        String lang = q.getOrDefault("lang", "es");
        JsonObject patient = sessions.get(q.getOrDefault("token", ""));
        JsonObject r = ok();
        switch (path) {
            case "/api/v1/public/tempsespera":
                r.add("TempsEspera", data.get("tempsEspera"));
                r.add("Missatges", data.get("missatges"));
                return json(r);
            case "/api/v1/news/list": {
                JsonArray list = new JsonArray();
                for (JsonElement n : data.getAsJsonArray("news")) {
                    JsonObject item = n.getAsJsonObject().deepCopy();
                    item.remove("strHtmlContent");
                    item.remove("strUrl");
                    list.add(item);
                }
                r.add("array", list);
                return json(r);
            }
            case "/api/v1/news/detail": {
                JsonObject n = find(data.getAsJsonArray("news"), "id", q.get("nid"));
                if (n == null) return json(ko(text(lang, "notFound")));
                n.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                return json(r);
            }
            case "/api/v1/usuari/login": {
                JsonObject p = find(data.getAsJsonArray("patients"), "usuari", q.get("usuari"));
                if (p == null || !p.get("pin").getAsString().equals(q.get("pin"))) return json(ko(text(lang, "badLogin")));
                String token = UUID.randomUUID().toString();
                sessions.put(token, p);
                r.addProperty("nomPacient", p.get("nomPacient").getAsString());
                r.addProperty("token", token);
                return json(r);
            }
            case "/api/v1/usuari/pinrecovery":
                if (find(data.getAsJsonArray("patients"), "usuari", q.get("usuari")) == null) return json(ko(text(lang, "unknownUser")));
                r.addProperty("msg", text(lang, "pinSent"));
                return json(r);
            case "/api/v1/usuari/logout":
                return json(sessions.remove(q.getOrDefault("token", "")) == null ? ko("1001") : r);
            case "/api/v1/visites/llistat":
            case "/api/v1/privat/visitesPendents/llistat":
                if (patient == null) return json(ko("1001"));
                r.add("visites", patient.get(path.contains("Pendents") ? "visitesPendents" : "visites"));
                return json(r);
            case "/api/v1/visites/detall":
            case "/api/v1/privat/visitesPendents/detall": {
                if (patient == null) return json(ko("1001"));
                JsonObject v = find(patient.getAsJsonArray(path.contains("Pendents") ? "visitesPendents" : "visites"), "idVisita", q.get("visita"));
                if (v == null) return json(ko(text(lang, "notFound")));
                r.add("visita", v);
                return json(r);
            }
            case "/api/v1/visites/recitar": {
                if (patient == null) return json(ko("1001"));
                JsonObject v = find(patient.getAsJsonArray("visites"), "idVisita", q.get("visita"));
                if (v == null) return json(ko(text(lang, "notFound")));
                synchronized (v) {
                    v.addProperty("recitat", true);
                    v.addProperty("motiu", new String(Base64.getDecoder().decode(q.getOrDefault("motiu", "")), StandardCharsets.UTF_8));
                }
                return json(r);
            }
            case "/api/v1/enquesta/llistat":
                if (patient == null) return json(ko("1001"));
                r.add("enquestes", patient.get("enquestes"));
                return json(r);
            case "/api/v1/bq/estatpacient": {
                JsonObject c = find(data.getAsJsonArray("familyCodes"), "codi", q.get("codi"));
                if (c == null) return json(ko(text(lang, "unknownCode")));
                r.addProperty("TextUbicacio", c.get("ubicacio").getAsString());
                return json(r);
            }
            case "/api/v1/docs/quantitat":
                if (patient == null) return json(ko("1001"));
                r.addProperty("docs", patient.getAsJsonArray("documents").size());
                return json(r);
            case "/api/v1/docs/llistat": {
                if (patient == null) return json(ko("1001"));
                JsonArray list = new JsonArray();
                for (JsonElement d : patient.getAsJsonArray("documents")) {
                    JsonObject item = d.getAsJsonObject().deepCopy();
                    item.remove("fileText");
                    item.addProperty("NombrePaciente", patient.get("nomPacient").getAsString());
                    list.add(item);
                }
                r.add("documents", list);
                return json(r);
            }
            case "/api/v2/usuari/registerpushtoken": {
                if (q.containsKey("token") && patient == null) return json(ko("1001"));
                if (q.getOrDefault("pushtoken", "").isEmpty()) return json(ko(text(lang, "noPushToken")));
                String pushId = new String(Base64.getDecoder().decode(q.get("pushtoken")), StandardCharsets.UTF_8);
                r.addProperty("sdid", pushIds.computeIfAbsent(pushId, k -> "sd-" + UUID.randomUUID()));
                return json(r);
            }
            case "/api/v2/usuari/removepushtoken":
                pushIds.remove(q.getOrDefault("pushtoken", ""));
                return json(r);
            case "/api/v2/public/avisos":
            case "/api/v2/usuari/avisos":
                if (path.startsWith("/api/v2/usuari") && patient == null) return json(ko("1001"));
                r.add("avisos", path.startsWith("/api/v2/public") ? data.get("avisosPublic") : patient.get("avisos"));
                return json(r);
        }
        String[] s = path.split("/"); // "", "api", version, ...
        if (path.startsWith("/api/v1/docs/getfile/") && s.length == 6) {
            if (!data.get("fileToken").getAsString().equals(ex.getRequestHeaders().getFirst("Authorization")))
                return new Reply(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
            for (JsonElement p : data.getAsJsonArray("patients")) {
                JsonObject d = find(p.getAsJsonObject().getAsJsonArray("documents"), "resguard", s[5]);
                if (d != null) return new Reply(200, "application/octet-stream", d.get("fileText").getAsString().getBytes(StandardCharsets.UTF_8));
            }
            return null;
        }
        if (path.startsWith("/api/v2/usuari/seguimentsactius/") && s.length == 6) {
            patient = sessions.get(s[5]);
            if (patient == null) return json(ko("1001"));
            JsonObject t = new JsonObject();
            t.addProperty("TeSeguiments", patient.getAsJsonArray("seguiments").size());
            return json(t);
        }
        if (path.startsWith("/api/v2/usuari/llistaseguiment/") && s.length == 7) {
            patient = sessions.get(s[5]);
            if (patient == null) return json(ko("1001"));
            JsonObject t = new JsonObject();
            t.add("Seguiments", patient.get("seguiments"));
            return json(t);
        }
        if (path.startsWith("/api/v2/bq/estatpacient/") && s.length == 7) {
            JsonObject c = find(data.getAsJsonArray("familyCodes"), "codi", s[5]);
            JsonObject t = new JsonObject();
            if (c == null) {
                JsonObject e = new JsonObject();
                e.addProperty("id", 0);
                e.addProperty("icona", "");
                e.addProperty("titol", text(s[6], "unknownCode"));
                e.addProperty("descripcio", text(s[6], "unknownCode"));
                JsonArray list = new JsonArray();
                list.add(e);
                t.add("llistaEstats", list);
                t.addProperty("seleccionat", 0);
                t.add("nomPacient", JsonNull.INSTANCE);
            } else {
                t.add("llistaEstats", data.get("estats"));
                t.addProperty("seleccionat", c.get("estat").getAsInt());
                t.add("nomPacient", find(data.getAsJsonArray("patients"), "usuari", c.get("usuari").getAsString()).get("nomPacient"));
            }
            return json(t);
        }
        if (path.startsWith("/api/v2/public/bloqueigapp/") && s.length == 6) {
            return json(data.getAsJsonObject("bloqueigApp"));
        }
        if (path.startsWith("/api/v1/visites/canvidiahora/") && s.length == 8) {
            patient = sessions.get(s[5]);
            if (patient == null) return json(ko("1001"));
            if (find(patient.getAsJsonArray("visites"), "idVisita", s[6]) == null) return json(ko(text(s[7], "notFound")));
            r.addProperty("msg", "https://" + ex.getRequestHeaders().getFirst("Host") + "/web/canvidiahora/" + s[6] + "?token=" + s[5]);
            r.addProperty("lng", s[7]);
            return json(r);
        }
        if (path.startsWith("/web/canvidiahora/") && s.length == 4) { // the page canvidiahora points at
            patient = sessions.get(q.getOrDefault("token", ""));
            JsonObject v = patient == null ? null : find(patient.getAsJsonArray("visites"), "idVisita", s[3]);
            if (v == null) return null;
            String html = "<html><body><h1>" + v.get("nom").getAsString() + "</h1><p>" + v.get("data").getAsString() + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    static JsonObject ok() {
        return envelope("OK", "");
    }

    static JsonObject ko(String msg) {
        return envelope("KO", msg);
    }

    static JsonObject envelope(String res, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("res", res);
        o.addProperty("msg", msg);
        o.addProperty("result", res);
        o.addProperty("strMsg", msg);
        return o;
    }

    static Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String text(String lang, String key) {
        JsonObject texts = data.getAsJsonObject("texts");
        return (texts.has(lang) ? texts.getAsJsonObject(lang) : texts.getAsJsonObject("es")).get(key).getAsString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
