/*
 * Stand-in for the hospital's web services, for tests and local runs only (not part of the app).
 * One HTTPS server on 127.0.0.1 for the hosts ws.hospital.example (/api/v1, /api/v2) and api.clinic.example
 * (/api/v1, /api/v2): every reply is computed from the request and the data in stubs/hospital-data.json.
 * Sessions (login tokens) and push registrations live in memory; recitar requests are recorded on the visit.
 * Also: the RSS feeds of news.example and www.hospital-agenda.example (/comunicacio/{noticies|agenda}/rss, item pages,
 * news comments feeds, /imatges/ for enclosures), the spush module's web service (ws.hospital.example/spush/, devices
 * and their category settings in memory) and the smodnews module's web service (news.example/smodnews/).
 * The data file is read again whenever it changes on disk (tests switch the app-block data that way).
 * Also a stand-in of the OpenAI API on api.openai.com (/v1/models, /v1/chat/completions, streamed as server-sent
 * events when "stream" is true): the reply is computed from the request's last message, no language model is run.
 * /api/v1/status/<code> on the hospital hosts answers that HTTP code with a KO body, for the error paths of clients.
 * /api/v1/upload takes a multipart/form-data POST and answers each part it received: name, file name or value, size.
 * Run: java -cp <gson.jar> stubs/HospitalStubServer.java <data.json> <keystore.p12> <password> [port, default 443]
 */
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;

public class HospitalStubServer {
    record Reply(int code, String type, byte[] body) {}

    static JsonObject data;
    static Path dataFile;
    static FileTime dataTime;
    static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>(); // token -> patient
    static final Map<String, String> pushIds = new ConcurrentHashMap<>(); // push id -> sdid
    record Device(String googleId, Set<Integer> off, Set<String> seen) {} // spush: disabled categories, listed notifications
    static final Map<String, Device> devices = new ConcurrentHashMap<>(); // spush sdid -> device
    static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    public static void main(String[] a) throws Exception {
        dataFile = Path.of(a[0]);
        reload();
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

    static synchronized void reload() throws IOException {
        FileTime t = Files.getLastModifiedTime(dataFile);
        if (t.equals(dataTime)) return;
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        dataTime = t;
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            reload();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            if ("api.openai.com".equals(ex.getRequestHeaders().getFirst("Host"))) r = openai(ex, ex.getRequestURI().getPath(), body);
            else if (ex.getRequestURI().getPath().equals("/api/v1/upload")) r = upload(ex.getRequestHeaders().getFirst("Content-Type"), raw);
            else {
                q.putAll(query(body)); // POST form fields
                r = route(ex, ex.getRequestURI().getPath(), q);
            }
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
            case "/api/v1/usuari/login": { // the user and PIN come in the body of a POST, never in the URL
                if (!"POST".equals(ex.getRequestMethod())) return new Reply(405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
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
                return json(pushIds.remove(q.getOrDefault("pushtoken", "")) == null ? ko(text(lang, "noPushToken")) : r);
            case "/api/v2/public/avisos":
            case "/api/v2/usuari/avisos":
                if (path.startsWith("/api/v2/usuari") && patient == null) return json(ko("1001"));
                r.add("avisos", path.startsWith("/api/v2/public") ? data.get("avisosPublic") : patient.get("avisos"));
                return json(r);
        }
        String[] s = path.split("/"); // "", "api", version, ...
        if (path.startsWith("/api/v1/status/") && s.length == 5) {
            int code = Integer.parseInt(s[4]);
            return new Reply(code, "application/json; charset=utf-8", ko("HTTP " + code).toString().getBytes(StandardCharsets.UTF_8));
        }
        String host = "https://" + ex.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/spush/")) return spush(path.substring(7), q, lang);
        if (path.startsWith("/smodnews/")) return smodnews(path.substring(10), q, lang, host);
        if (path.startsWith("/imatges/") && s.length == 3 && data.getAsJsonObject("imatges").has(s[2]))
            return new Reply(200, "image/png", Base64.getDecoder().decode(data.getAsJsonObject("imatges").get(s[2]).getAsString()));
        if (path.startsWith("/comunicacio/") && s.length >= 4 && Set.of("agenda", "noticies").contains(s[2])) {
            String base = host + "/comunicacio/" + s[2] + "/";
            StringBuilder items = new StringBuilder();
            if (s.length == 4 && s[3].equals("rss")) { // the feed, newest first
                for (JsonObject e : sorted(data.getAsJsonArray(s[2]), "publicat", false)) {
                    String link = base + e.get("id").getAsString(), img = e.get("imatge").getAsString();
                    items.append("<item>").append(el("title", e.get("titol"))).append(el("description", e.get("text")))
                            .append(el("pubDate", rfc822(e.get("publicat")))).append(el("link", link)).append(el("guid", link));
                    if (!img.isEmpty()) items.append("<enclosure url=\"").append(host).append("/imatges/").append(img).append("\" type=\"image/png\" length=\"")
                            .append(Base64.getDecoder().decode(data.getAsJsonObject("imatges").get(img).getAsString()).length).append("\"/>");
                    if (e.has("inici")) {
                        LocalDateTime t = LocalDateTime.parse(e.get("inici").getAsString());
                        items.append(el("eventPlace", e.get("lloc"))).append(el("eventDia", t.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))))
                                .append(el("eventHora", t.format(DateTimeFormatter.ofPattern("HH:mm"))));
                    }
                    items.append("</item>");
                }
                return rss(s[2], base + "rss", items);
            }
            JsonObject e = find(data.getAsJsonArray(s[2]), "id", s[3]);
            if (e == null) return null;
            JsonArray comments = e.has("comentaris") ? e.getAsJsonArray("comentaris") : new JsonArray();
            if (s.length == 6 && s[4].equals("comentaris") && s[5].equals("rss")) { // a news item's comments feed
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    items.append("<item>").append(el("title", c.get("autor"))).append(el("link", base + s[3] + "#comentari-" + i))
                            .append(el("description", c.get("text"))).append(el("pubDate", rfc822(c.get("data")))).append("</item>");
                }
                return rss(e.get("titol").getAsString(), base + s[3] + "/comentaris/rss", items);
            }
            if (s.length != 4) return null;
            items.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head><body><h1>").append(esc(e.get("titol").getAsString())).append("</h1>").append(e.get("text").getAsString());
            for (int i = 0; i < comments.size(); i++) { // the page an item links to, its comments at the bottom
                JsonObject c = comments.get(i).getAsJsonObject();
                items.append("<p id=\"comentari-").append(i).append("\"><b>").append(esc(c.get("autor").getAsString())).append("</b> ").append(esc(c.get("text").getAsString())).append("</p>");
            }
            return new Reply(200, "text/html; charset=utf-8", items.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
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

    /** spush: register (googleId), categories (username), then for a registered sdid: unregister, config, notifications, notifications/count. */
    static Reply spush(String op, Map<String, String> q, String lang) {
        JsonObject sp = data.getAsJsonObject("spush"), r = ok();
        if (!sp.get("appToken").getAsString().equals(q.get("token"))) return json(ko(text(lang, "badToken")));
        if (op.equals("register")) {
            String g = q.getOrDefault("googleId", "");
            if (g.isEmpty()) return json(ko(text(lang, "noPushToken")));
            synchronized (devices) {
                String sdid = devices.entrySet().stream().filter(e -> e.getValue().googleId().equals(g)).map(Map.Entry::getKey).findFirst().orElse("sd-" + UUID.randomUUID());
                devices.putIfAbsent(sdid, new Device(g, ConcurrentHashMap.newKeySet(), ConcurrentHashMap.newKeySet()));
                r.addProperty("sdid", sdid);
            }
            return json(r);
        }
        if (op.equals("categories")) {
            Device d = devices.get(q.getOrDefault("username", ""));
            JsonArray list = new JsonArray();
            for (JsonElement c : sp.getAsJsonArray("categories")) {
                JsonObject o = c.getAsJsonObject().deepCopy();
                o.addProperty("enabled", d == null || !d.off().contains(o.get("id").getAsInt()));
                list.add(o);
            }
            r.addProperty("total", list.size());
            r.add("array", list);
            return json(r);
        }
        Device d = devices.get(q.getOrDefault("sdid", ""));
        if (d == null) return json(ko("1001"));
        switch (op) {
            case "unregister":
                devices.remove(q.get("sdid"));
                r.addProperty("sdid", q.get("sdid"));
                return json(r);
            case "config": {
                JsonObject c = find(sp.getAsJsonArray("categories"), "id", q.get("idCat"));
                if (c == null) return json(ko(text(lang, "notFound")));
                if ("1".equals(q.get("enabled"))) d.off().remove(c.get("id").getAsInt()); else d.off().add(c.get("id").getAsInt());
                r.addProperty("id", c.get("id").getAsInt());
                return json(r);
            }
            case "notifications":
            case "notifications/count": { // those of the enabled categories from "date" on; new = not listed to this device yet
                JsonArray list = new JsonArray();
                int fresh = 0;
                for (JsonObject n : sorted(sp.getAsJsonArray("notifications"), "strDate", false)) {
                    if (d.off().contains(n.get("cat").getAsInt()) || n.get("strDate").getAsString().compareTo(q.getOrDefault("date", "")) < 0) continue;
                    JsonObject o = n.deepCopy();
                    o.remove("cat");
                    o.addProperty("isNew", !d.seen().contains(n.get("nid").getAsString()));
                    if (o.get("isNew").getAsBoolean()) fresh++;
                    list.add(o);
                }
                if (op.equals("notifications/count")) {
                    r.addProperty("total", fresh);
                    return json(r);
                }
                list.forEach(n -> d.seen().add(n.getAsJsonObject().get("nid").getAsString()));
                r.addProperty("total", list.size());
                r.add("array", list);
                return json(r);
            }
        }
        return null;
    }

    /** smodnews: config, categories and news (catid, page, offset, asc), news/detail (nid); the news are those of the RSS feed. */
    static Reply smodnews(String op, Map<String, String> q, String lang, String host) {
        JsonObject sn = data.getAsJsonObject("smodnews"), r = ok();
        if (!sn.get("appToken").getAsString().equals(q.get("token"))) return json(ko(text(lang, "badToken")));
        JsonArray cats = sn.getAsJsonArray("categories");
        switch (op) {
            case "config":
                sn.getAsJsonObject("config").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                r.addProperty("hasCategories", !cats.isEmpty());
                return json(r);
            case "categories":
            case "news": {
                int page = Integer.parseInt(q.getOrDefault("page", "0")), offset = Integer.parseInt(q.getOrDefault("offset", "20"));
                String catid = q.getOrDefault("catid", "0");
                List<JsonObject> all = new ArrayList<>();
                if (op.equals("categories")) for (JsonElement c : cats) {
                    JsonObject o = c.getAsJsonObject().deepCopy();
                    o.addProperty("hasSubcategories", find(cats, "idParent", o.get("id").getAsString()) != null);
                    if (o.get("idParent").getAsString().equals(catid)) all.add(o);
                }
                else for (JsonObject n : sorted(data.getAsJsonArray("noticies"), "publicat", !"0".equals(q.get("asc")))) {
                    JsonObject o = noticia(n, host);
                    o.remove("strContent"); // the detail call gives it
                    if (n.get("cat").getAsString().equals(catid)) all.add(o);
                }
                JsonArray list = new JsonArray();
                all.subList(Math.min(page * offset, all.size()), Math.min(page * offset + offset, all.size())).forEach(list::add);
                r.addProperty("total", all.size());
                r.add("array", list);
                return json(r);
            }
            case "news/detail": {
                JsonObject n = find(data.getAsJsonArray("noticies"), "id", q.get("nid"));
                if (n == null) return json(ko(text(lang, "notFound")));
                noticia(n, host).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                return json(r);
            }
        }
        return null;
    }

    /** /api/v1/upload: splits a multipart/form-data body at its boundary and lists the parts. */
    static Reply upload(String type, byte[] raw) {
        if (type == null || !type.contains("boundary=")) return json(ko("not multipart/form-data"));
        String body = new String(raw, StandardCharsets.ISO_8859_1); // one char a byte, so sizes are byte counts
        JsonArray parts = new JsonArray();
        for (String p : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0 || !p.endsWith("\r\n")) continue; // the preamble and the closing "--"
            String head = p.substring(0, h), content = p.substring(h + 4, p.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            JsonObject o = new JsonObject();
            o.addProperty("name", name.find() ? name.group(1) : "");
            if (file.find()) o.addProperty("filename", file.group(1));
            else o.addProperty("value", new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            o.addProperty("size", content.length());
            parts.add(o);
        }
        JsonObject r = ok();
        r.add("parts", parts);
        return json(r);
    }

    static final String[] MODELS = {"gpt-3.5-turbo", "gpt-4"};

    static Reply openai(HttpExchange ex, String path, String body) { // OpenAI API: a key is required, models and chat
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any Authorization value other than a missing header or a bare "Bearer" passes here, so
        // this stub accepts every key. The OpenAI API answers 401 invalid_api_key for a key it
        // does not know.
        if (auth == null || auth.trim().equals("Bearer")) return openaiError(401, "invalid_api_key", "Incorrect API key provided");
        long now = Instant.now().getEpochSecond();
        if (path.equals("/v1/models")) {
            JsonArray list = new JsonArray();
            for (String id : MODELS) {
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                m.addProperty("object", "model");
                m.addProperty("created", now);
                // The list is fixed to these two ids and "created" is the time of each call. The
                // OpenAI API lists the models available to the key, each with a fixed creation
                // time.
                m.addProperty("owned_by", "openai");
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("object", "list");
            o.add("data", list);
            return json(o);
        }
        if (!path.equals("/v1/chat/completions")) return openaiError(404, "unknown_url", "Unknown request URL: " + path);
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        // A request without "model" throws here, and handle then answers 200 with the hospital KO
        // envelope. The OpenAI API instead answers with an HTTP error and its own error object.
        String model = req.get("model").getAsString();
        if (!Arrays.asList(MODELS).contains(model)) return openaiError(404, "model_not_found", "The model `" + model + "` does not exist");
        JsonArray messages = req.getAsJsonArray("messages");
        String last = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
        String[] words = ("You said: " + last + " (" + messages.size() + " messages)").split(" ");
        String id = "chatcmpl-" + UUID.randomUUID();
        if (!req.has("stream") || !req.get("stream").getAsBoolean()) {
            // The non-streamed reply has no "usage" object, unlike the OpenAI API, which reports
            // the prompt, completion and total token counts.
            JsonObject msg = new JsonObject(), choice = new JsonObject(), o = new JsonObject();
            msg.addProperty("role", "assistant");
            msg.addProperty("content", String.join(" ", words));
            choice.addProperty("index", 0);
            choice.add("message", msg);
            choice.addProperty("finish_reason", "stop");
            o.addProperty("id", id);
            o.addProperty("object", "chat.completion");
            o.addProperty("created", now);
            o.addProperty("model", model);
            o.add("choices", new JsonArray());
            o.getAsJsonArray("choices").add(choice);
            return json(o);
        }
        StringBuilder sse = new StringBuilder();
        for (int i = 0; i <= words.length; i++) { // one chunk a word, then one with the finish reason
            JsonObject delta = new JsonObject(), choice = new JsonObject(), o = new JsonObject();
            if (i == 0) delta.addProperty("role", "assistant");
            if (i < words.length) delta.addProperty("content", (i == 0 ? "" : " ") + words[i]);
            choice.addProperty("index", 0);
            choice.add("delta", delta);
            choice.add("finish_reason", i < words.length ? JsonNull.INSTANCE : new JsonPrimitive("stop"));
            o.addProperty("id", id);
            o.addProperty("object", "chat.completion.chunk");
            o.addProperty("created", now);
            o.addProperty("model", model);
            o.add("choices", new JsonArray());
            o.getAsJsonArray("choices").add(choice);
            sse.append("data: ").append(o).append("\n\n");
        }
        sse.append("data: [DONE]\n\n");
        return new Reply(200, "text/event-stream", sse.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply openaiError(int code, String type, String message) {
        JsonObject e = new JsonObject(), o = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("type", "invalid_request_error");
        e.addProperty("code", type);
        o.add("error", e);
        return new Reply(code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject noticia(JsonObject n, String host) {
        JsonObject o = new JsonObject();
        String link = host + "/comunicacio/noticies/" + n.get("id").getAsString(), img = n.get("imatge").getAsString();
        o.addProperty("id", n.get("id").getAsInt());
        o.add("strTitle", n.get("titol"));
        o.add("strDesc", n.get("resum"));
        o.addProperty("strDate", rfc822(n.get("publicat")));
        o.addProperty("strUrlThumb", img.isEmpty() ? "" : host + "/imatges/" + img);
        o.add("strContent", n.get("text"));
        o.addProperty("strUrl", link);
        o.addProperty("strUrlRssComments", link + "/comentaris/rss");
        return o;
    }

    static Reply rss(String title, String link, CharSequence items) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>" + el("title", title)
                + el("link", link) + el("description", title) + items + "</channel></rss>";
        return new Reply(200, "application/rss+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    static String el(String name, Object value) { // value: a String or a JSON string
        return "<" + name + ">" + esc(value instanceof JsonElement j ? j.getAsString() : (String) value) + "</" + name + ">";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String rfc822(JsonElement iso) {
        return LocalDateTime.parse(iso.getAsString()).atZone(ZoneId.of("Europe/Madrid")).format(RFC822);
    }

    static List<JsonObject> sorted(JsonArray list, String key, boolean asc) {
        List<JsonObject> l = new ArrayList<>();
        list.forEach(e -> l.add(e.getAsJsonObject()));
        l.sort(Comparator.comparing(o -> o.get(key).getAsString()));
        if (!asc) Collections.reverse(l);
        return l;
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
