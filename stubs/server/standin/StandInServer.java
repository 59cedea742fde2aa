/*
 * Stand-in for the mission's web services (www.swachh.mp.gov.in, swachh.mp.gov.in,
 * spr.samagra.gov.in, webservices.samagra.gov.in, panchparmeshwar.mp.gov.in): a local
 * replacement for tests and runs, not the real services. One generic handler answers the paths
 * listed in stubs/data/routes/*.json from the JSON tables in stubs/data/tables/, kept in memory;
 * the route format is described in stubs/README.md.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, JsonArray> TABLES = new HashMap<>();
    private static final List<JsonObject> ROUTES = new ArrayList<>();
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server on " + server.getAddress() + " (" + ROUTES.size() + " routes)");
        Thread.currentThread().join();
    }

    /** Loads the tables and routes and listens on port 80 of loopback, once per JVM; daemon threads only. */
    public static synchronized void start() {
        // Robolectric loads this class once per sandbox; the first copy serves the whole JVM.
        if (server != null || System.getProperty("standin.running") != null) {
            return;
        }
        try {
            File data = new File(System.getProperty("standin.data", "stubs/data"));
            for (File f : list(new File(data, "tables"))) {
                TABLES.put(f.getName().replace(".json", ""), read(f).getAsJsonArray());
            }
            for (File f : list(new File(data, "routes"))) {
                for (JsonElement route : read(f).getAsJsonArray()) {
                    ROUTES.add(route.getAsJsonObject());
                }
            }
            // Listen where the hosts file (-Djdk.net.hosts.file) sends the services, if on loopback.
            String ip = "127.0.0.1";
            if (System.getProperty("jdk.net.hosts.file") != null) {
                try {
                    InetAddress a = InetAddress.getByName("www.swachh.mp.gov.in");
                    ip = a.isLoopbackAddress() ? a.getHostAddress() : ip;
                } catch (Exception ignored) {
                    // not in the hosts file: the default stays
                }
            }
            final HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
            http.createContext("/", StandInServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = http;
            System.setProperty("standin.running", ip);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The rows a table holds now, each value as text (nested values as JSON). */
    public static synchronized List<Map<String, String>> table(String name) {
        JsonArray table = table0(name);
        if (server == null) {
            // served by the copy in another class loader: ask it
            try (InputStream in = new URL("http://www.swachh.mp.gov.in/standin/table?name=" + name).openStream()) {
                table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server not reachable", e);
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonElement row : table) {
            Map<String, String> copy = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                copy.put(e.getKey(), text(e.getValue()));
            }
            rows.add(copy);
        }
        return rows;
    }

    /** Requests being answered now (by whichever copy of this class serves the JVM). */
    public static int inFlight() {
        return Integer.parseInt(System.getProperty("standin.inflight", "0"));
    }

    private static synchronized void count(int delta) {
        System.setProperty("standin.inflight", String.valueOf(inFlight() + delta));
    }

    private static File[] list(File dir) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static JsonElement read(File f) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static JsonArray table0(String name) {
        return TABLES.computeIfAbsent(name, n -> new JsonArray());
    }

    private static void handle(HttpExchange ex) {
        count(1);
        try {
            answer(ex);
        } finally {
            count(-1);
        }
    }

    private static void answer(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            JsonObject params = new JsonObject();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            JsonObject route = find(host, ex.getRequestURI().getPath());
            if (ex.getRequestURI().getPath().equals("/standin/table")) {
                synchronized (StandInServer.class) {
                    out = GSON.toJson(table0(text(params.get("name")))).getBytes(StandardCharsets.UTF_8);
                }
            } else if (route == null) {
                System.err.println("stand-in: no route for " + host + ex.getRequestURI());
                status = 404;
                out = "No route".getBytes(StandardCharsets.UTF_8);
            } else {
                String[] reply;
                synchronized (StandInServer.class) {
                    reply = new Call(route, params).answer();
                }
                type = reply[0];
                out = reply[1].getBytes(StandardCharsets.ISO_8859_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JsonObject find(String host, String path) {
        for (JsonObject r : ROUTES) {
            if (r.get("path").getAsString().equalsIgnoreCase(path.replaceFirst("/$", ""))
                    && (!r.has("host") || r.get("host").getAsString().equalsIgnoreCase(host))) {
                return r;
            }
        }
        return null;
    }

    // ---- request reading: query string, url-encoded or JSON body, multipart parts and files

    private static void readBody(HttpExchange ex, JsonObject params) throws Exception {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, ct.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), params);
        } else if (ct.contains("json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(utf8(body)).getAsJsonObject().entrySet()) {
                params.addProperty(e.getKey(), text(e.getValue()));
            }
        } else {
            parseForm(utf8(body), params);
        }
    }

    private static void parseForm(String form, JsonObject params) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become params; a file part is kept as Base64 text under its name. */
    private static void parseMultipart(byte[] body, String boundary, JsonObject params) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || body[start - 2] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            params.addProperty(name, head.contains("filename=")
                    ? Base64.getEncoder().encodeToString(content) : utf8(content));
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : GSON.toJson(e);
    }

    private static JsonElement get(JsonObject o, String key) {
        if (o.has(key)) {
            return o.get(key);
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static List<String> names(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsString());
            }
        } else if (e != null) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** One request against one route. */
    private static class Call {
        final JsonObject route;
        final List<JsonObject> records = new ArrayList<>();
        final String recordParam;
        final String raw;
        JsonObject ctx;
        JsonElement id = JsonNull.INSTANCE;
        String message;

        Call(JsonObject route, JsonObject params) {
            this.route = route;
            recordParam = route.has("record") ? str(route, "record") : "XMLString";
            raw = text(get(params, recordParam));
            if (raw != null && !raw.trim().isEmpty()) {
                try {
                    if (raw.trim().startsWith("{")) {
                        records.add(JsonParser.parseString(raw).getAsJsonObject());
                    } else {
                        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(new InputSource(new StringReader(raw))).getDocumentElement();
                        if ("nest".equals(str(route, "xml"))) {
                            JsonObject rec = attrs(root, new JsonObject());
                            JsonArray rows = new JsonArray();
                            for (Element kid : kids(root)) {
                                List<JsonObject> leaves = new ArrayList<>();
                                leaves(kid, new JsonObject(), leaves);
                                leaves.forEach(rows::add);
                            }
                            rec.add("ROWS", rows);
                            records.add(rec);
                        } else {
                            leaves(root, new JsonObject(), records);
                        }
                    }
                } catch (Exception e) {
                    message = "FAIL: " + recordParam + " could not be read";
                }
            }
            if (records.isEmpty()) {
                records.add(new JsonObject());
            }
            for (JsonObject rec : records) {
                for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                    if (!p.getKey().equalsIgnoreCase(recordParam) && get(rec, p.getKey()) == null) {
                        rec.add(p.getKey(), p.getValue());
                    }
                }
            }
            ctx = records.get(0);
        }

        String[] answer() {
            JsonElement where = route.get("where");
            String action = route.has("insert") ? "insert" : route.has("update") ? "update"
                    : route.has("delete") ? "delete" : null;
            List<String> required = names(route.get("require"));
            if (where != null) {
                for (Map.Entry<String, JsonElement> w : where.getAsJsonObject().entrySet()) {
                    for (JsonElement e : asArray(w.getValue())) {
                        String src = e.isJsonPrimitive() ? e.getAsString().replaceFirst("^[<>]=", "") : "$";
                        if (!src.startsWith("=") && !src.startsWith("$")) {
                            required.add(src);
                        }
                    }
                }
            }
            for (String name : required) {
                String v = name.equalsIgnoreCase(recordParam) ? raw : text(get(ctx, name));
                if (message == null && (v == null || v.trim().isEmpty())) {
                    message = "FAIL: " + name + " is required";
                }
            }
            if (message != null) {
                return reply(route.has("fail") ? route.get("fail") : action != null
                        ? JsonParser.parseString("{\"FAIL\":\"$message\"}")
                        : JsonParser.parseString("[{\"Rows\":{\"columns\":[\"$message\"]}}]"));
            }
            for (JsonElement refuse : route.has("refuse") ? asArray(route.get("refuse")) : new JsonArray()) {
                JsonObject r = refuse.getAsJsonObject();
                if (select(str(r, "table"), r.get("where"), ctx).size() > 0) {
                    return reply(r.get("reply"));
                }
            }
            boolean nothing = false;
            if (action != null) {
                JsonArray table = table0(str(route, action));
                int matched = 0;
                for (JsonObject rec : records) {
                    if (action.equals("insert")) {
                        JsonElement newId = JsonNull.INSTANCE;
                        if (route.has("id")) {
                            newId = new JsonPrimitive(nextId(table, str(route, "id")));
                            rec.add(str(route, "id"), newId);
                        }
                        if (id.isJsonNull()) {
                            id = newId;
                        }
                        ctx = rec;
                        set(rec, rec, newId);
                        table.add(rec);
                    } else {
                        for (JsonObject row : select(str(route, action), where, rec)) {
                            matched++;
                            if (action.equals("delete")) {
                                table.remove(row);
                            } else {
                                rec.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                                set(row, rec, id);
                            }
                        }
                    }
                }
                ctx = records.get(0);
                nothing = !action.equals("insert") && matched == 0;
            }
            if (route.has("table") && select(str(route, "table"), where, ctx).isEmpty()) {
                nothing = true;
            }
            JsonElement reply = route.has("reply") ? route.get("reply") : new JsonPrimitive("$rows");
            if (action != null && !route.has("reply")) {
                reply = JsonParser.parseString("{\"SUCCESS\":\"डाटा सफलतापूर्वक सेव किया गया\",\"ID\":\"$id\"}");
            }
            return reply(nothing && route.has("empty") ? route.get("empty") : reply);
        }

        void set(JsonObject row, JsonObject rec, JsonElement rowId) {
            if (route.has("set")) {
                JsonElement saved = id;
                JsonObject savedCtx = ctx;
                id = rowId;
                ctx = rec;
                for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("set").entrySet()) {
                    row.add(e.getKey(), render(e.getValue()));
                }
                id = saved;
                ctx = savedCtx;
            }
        }

        String[] reply(JsonElement template) {
            if (template.isJsonPrimitive() && template.getAsString().matches("\\$(pdf|html)")) {
                List<JsonElement> lines = new ArrayList<>();
                lines.add(route.has("title") ? render(route.get("title")) : new JsonPrimitive(""));
                for (JsonElement row : query(route.get("fields"), select(str(route, "table"), route.get("where"), ctx), "$values").getAsJsonArray()) {
                    lines.add(row);
                }
                return template.getAsString().equals("$pdf") ? pdf(lines) : html(lines);
            }
            JsonElement out = render(template);
            String body = out.isJsonPrimitive() ? out.getAsString() : GSON.toJson(out);
            String type = out.isJsonPrimitive() ? "text/plain; charset=utf-8" : "application/json; charset=utf-8";
            if ("xml".equals(str(route, "wrap"))) {
                body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                        + body.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
                type = "text/xml; charset=utf-8";
            }
            return new String[]{type, new String(body.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)};
        }

        JsonElement render(JsonElement t) {
            if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString()) {
                String s = t.getAsString();
                if (s.equals("$id")) {
                    return id;
                } else if (s.equals("$message")) {
                    return new JsonPrimitive(message);
                } else if (s.startsWith("$param:")) {
                    JsonElement v = get(ctx, s.substring(7));
                    return v == null ? JsonNull.INSTANCE : v;
                } else if (s.equals("$today")) {
                    return new JsonPrimitive(LocalDate.now().toString());
                } else if (s.startsWith("$number:")) {
                    BigDecimal n = number(get(ctx, s.substring(8)));
                    return n == null ? JsonNull.INSTANCE : new JsonPrimitive(n);
                } else if (s.matches("\\$(rows|values|first|count|fields)")) {
                    return query(route.get("fields"), select(str(route, "table"), route.get("where"), ctx), s);
                }
                return t;
            } else if (t.isJsonArray()) {
                JsonArray a = new JsonArray();
                for (JsonElement e : t.getAsJsonArray()) {
                    a.add(render(e));
                }
                return a;
            } else if (t.isJsonObject()) {
                JsonObject o = t.getAsJsonObject();
                if (o.size() == 1) {
                    String op = o.keySet().iterator().next();
                    if (op.matches("\\$(rows|values|first|count|fields|sum|list)")) {
                        JsonObject q = o.getAsJsonObject(op);
                        return query(q.get("fields"), select(str(q, "table"), q.get("where"), ctx), op);
                    }
                    if (op.matches("\\$(minus|percent)")) {
                        BigDecimal a = number(render(o.getAsJsonArray(op).get(0)));
                        BigDecimal b = number(render(o.getAsJsonArray(op).get(1)));
                        return new JsonPrimitive(op.equals("$minus") ? a.subtract(b) : b.signum() == 0 ? BigDecimal.ZERO
                                : a.multiply(BigDecimal.valueOf(100)).divide(b, 0, RoundingMode.HALF_UP));
                    }
                }
                JsonObject r = new JsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    r.add(e.getKey(), render(e.getValue()));
                }
                return r;
            }
            return t;
        }

        /** Rows of the table whose columns match the where entries (param names or =literals). */
        List<JsonObject> select(String table, JsonElement where, JsonObject from) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : table == null ? new JsonArray() : table0(table)) {
                if (where == null || matches(e.getAsJsonObject(), where.getAsJsonObject(), from)) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return rows;
        }

        /**
         * Each where entry: "Param", "=literal", ">=Param" or "<=Param", or an array of them; "A.b" matches any b of the
         * array A; a template ("$today", {"$values": ...}) matches any value it gives.
         */
        boolean matches(JsonObject row, JsonObject where, JsonObject from) {
            for (Map.Entry<String, JsonElement> w : where.entrySet()) {
                String have = text(row.get(w.getKey()));
                for (JsonElement e : asArray(w.getValue())) {
                    String src = e.isJsonPrimitive() ? e.getAsString() : "$";
                    int sign = src.startsWith(">=") ? 1 : src.startsWith("<=") ? -1 : 0;
                    src = sign == 0 ? src : src.substring(2);
                    boolean any = false;
                    for (String want : src.startsWith("=") ? Arrays.asList(src.substring(1))
                            : src.startsWith("$") ? flat(join(e, from), new ArrayList<>()) : values(from, src)) {
                        any |= have != null && want != null && (sign == 0 ? same(have, want) : order(have, want) * sign >= 0);
                    }
                    if (!any) {
                        return false;
                    }
                }
            }
            return true;
        }

        /** A template read against one row: its where names take the row's columns. */
        JsonElement join(JsonElement template, JsonObject row) {
            JsonObject saved = ctx;
            ctx = row;
            try {
                return render(template);
            } finally {
                ctx = saved;
            }
        }

        JsonElement query(JsonElement fields, List<JsonObject> rows, String op) {
            op = op.substring(1);
            if (op.equals("count")) {
                return new JsonPrimitive(rows.size());
            }
            if (op.equals("sum") || op.equals("list")) {
                BigDecimal sum = BigDecimal.ZERO;
                List<String> texts = new ArrayList<>();
                for (JsonObject row : rows) {
                    BigDecimal n = number(row.get(fields.getAsString()));
                    sum = n == null ? sum : sum.add(n);
                    texts.add(text(row.get(fields.getAsString())));
                }
                return op.equals("sum") ? new JsonPrimitive(sum) : texts.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(String.join(", ", texts));
            }
            if (op.equals("first") && fields != null && fields.isJsonPrimitive()) {
                JsonElement v = rows.isEmpty() ? null : rows.get(0).get(fields.getAsString());
                return v == null ? JsonNull.INSTANCE : v;
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject shaped = shape(fields, row);
                if (op.equals("fields")) {
                    shaped.keySet().forEach(list::add);
                    return list;
                } else if (op.equals("first")) {
                    return shaped;
                } else if (op.equals("values")) {
                    JsonArray values = new JsonArray();
                    shaped.entrySet().forEach(v -> values.add(v.getValue()));
                    list.add(values);
                } else {
                    list.add(shaped);
                }
            }
            if (op.equals("fields")) {
                for (JsonElement f : fields == null ? new JsonArray() : fields.isJsonArray()
                        ? fields.getAsJsonArray() : GSON.toJsonTree(fields.getAsJsonObject().keySet()).getAsJsonArray()) {
                    list.add(f);
                }
            }
            return op.equals("first") ? JsonNull.INSTANCE : list;
        }

        JsonObject shape(JsonElement fields, JsonObject row) {
            if (fields == null) {
                return row.deepCopy();
            }
            JsonObject out = new JsonObject();
            if (fields.isJsonArray()) {
                for (JsonElement f : fields.getAsJsonArray()) {
                    JsonElement v = row.get(f.getAsString());
                    out.add(f.getAsString(), v == null ? JsonNull.INSTANCE : v.deepCopy());
                }
                return out;
            }
            for (Map.Entry<String, JsonElement> f : fields.getAsJsonObject().entrySet()) {
                // an array gives the first of its entries that is not null
                JsonElement v = null;
                for (JsonElement src : asArray(f.getValue())) {
                    String s = src.isJsonPrimitive() && src.getAsJsonPrimitive().isString() ? src.getAsString() : null;
                    v = v != null && !v.isJsonNull() ? v : src.isJsonObject() ? join(src, row) : s == null ? src
                            : s.startsWith("=") ? new JsonPrimitive(s.substring(1)) : s.startsWith("$") ? render(src) : row.get(s);
                }
                out.add(f.getKey(), v == null ? JsonNull.INSTANCE : v.deepCopy());
            }
            return out;
        }
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The values of a rendered template, arrays flattened. */
    private static List<String> flat(JsonElement e, List<String> into) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> flat(x, into));
        } else {
            into.add(text(e));
        }
        return into;
    }

    /** The request value of a name; for "A.b" the b of each record in the array A. */
    private static List<String> values(JsonObject from, String name) {
        JsonElement array = name.contains(".") && get(from, name) == null ? get(from, name.substring(0, name.indexOf('.'))) : null;
        List<String> out = new ArrayList<>();
        for (JsonElement e : array != null && array.isJsonArray() ? array.getAsJsonArray() : new JsonArray()) {
            out.add(text(get(e.getAsJsonObject(), name.substring(name.indexOf('.') + 1))));
        }
        if (array == null || !array.isJsonArray()) {
            out.add(text(get(from, name)));
        }
        return out;
    }

    /** The number a value holds, or null. */
    private static BigDecimal number(JsonElement e) {
        try {
            return new BigDecimal(text(e).trim());
        } catch (RuntimeException x) {
            return null;
        }
    }

    private static boolean same(String have, String want) {
        if (have == null || want == null) {
            return false;
        }
        if (have.equals(want)) {
            return true;
        }
        try {
            return new BigDecimal(have.trim()).compareTo(new BigDecimal(want.trim())) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Compares dates (y-m-d or d/m/y, unpadded too), else numbers, else text. */
    private static int order(String a, String b) {
        Long da = day(a);
        Long db = day(b);
        if (da != null && db != null) {
            return da.compareTo(db);
        }
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static Long day(String s) {
        String[] p = s.trim().split("\\D+");
        if (p.length < 3 || p[0].isEmpty()) {
            return null;
        }
        boolean ymd = p[0].length() == 4;
        if (!ymd && p[2].length() != 4) {
            return null;
        }
        return Long.parseLong(ymd ? p[0] : p[2]) * 10000 + Long.parseLong(p[1]) * 100 + Long.parseLong(ymd ? p[2] : p[0]);
    }

    private static long nextId(JsonArray table, String column) {
        long max = 0;
        for (JsonElement row : table) {
            try {
                max = Math.max(max, Long.parseLong(text(row.getAsJsonObject().get(column))));
            } catch (Exception ignored) {
                // rows without a numeric id do not count
            }
        }
        return max + 1;
    }

    private static List<Element> kids(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static JsonObject attrs(Element e, JsonObject into) {
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            into.addProperty(map.item(i).getNodeName(), map.item(i).getNodeValue());
        }
        return into;
    }

    /** Each innermost element gives one record holding its own and its ancestors' attributes. */
    private static void leaves(Element e, JsonObject inherited, List<JsonObject> out) {
        JsonObject own = attrs(e, inherited.deepCopy());
        List<Element> kids = kids(e);
        if (kids.isEmpty()) {
            out.add(own);
        }
        for (Element kid : kids) {
            leaves(kid, own, out);
        }
    }

    // ---- documents: a one-page PDF (Latin text only) or an HTML table of the selected rows

    private static String[] pdf(List<JsonElement> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL");
        for (JsonElement line : lines) {
            String s = line.isJsonArray() ? join(line.getAsJsonArray(), " | ") : text(line);
            text.append(" (").append(s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new String[]{"application/pdf", pdf.toString()};
    }

    private static String[] html(List<JsonElement> lines) {
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(esc(text(lines.get(0)))).append("</h3><table border=\"1\">");
        for (JsonElement row : lines.subList(1, lines.size())) {
            h.append("<tr><td>").append(esc(join(row.getAsJsonArray(), "\u0000")).replace("\u0000", "</td><td>")).append("</td></tr>");
        }
        h.append("</table></body></html>");
        return new String[]{"text/html; charset=utf-8",
                new String(h.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)};
    }

    private static String join(JsonArray a, String sep) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : a) {
            s.append(sep).append(text(e));
        }
        return s.substring(Math.min(sep.length(), s.length()));
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
