/*
 * Stand-in for the app's backend, a server that can't be had here: one HTTPS server on
 * 127.0.0.1:443 answering every host the app names (stubs/hosts points them here, and
 * stubs/truststore.p12 trusts its certificate). It serves the catalogue of stubs/backend/catalogue.txt
 * and keeps users, SMS codes, purchases, payments and photos in memory for the run.
 * Sign-up's SMS and the Mobile Money operator are plain stand-ins: a code "sent by SMS" is written
 * to the log, and a payment stays unpaid unless a test calls markPaid.
 */
package newsstand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private static final String BASE = "https://newsstand.example/mtnapi/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static Backend running;

    private final List<String> sections = new ArrayList<>();
    private final List<Issue> issues = new ArrayList<>();
    private final List<Offer> offers = new ArrayList<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] cover;
    private HttpsServer server;

    static class Issue {
        int id, idCat, section, price;
        String name, number, date;

        String title() {
            return name + "<br/>N° " + number + " du " + date;
        }
    }

    static class Offer {
        String name, validity, reads;
        int price, credit, days;
    }

    static class Account {
        String iduser, tel;
        int fonds;
        /** None until the first recharge. */
        LocalDateTime expiry;
        final Set<Integer> bought = new LinkedHashSet<>();
    }

    static class Payment {
        String iduser;
        Offer offer;
        boolean paid, credited;
    }

    private Backend(String dir) throws IOException {
        cover = Files.readAllBytes(Paths.get(dir, "backend", "cover.png"));
        for (String line : Files.readAllLines(Paths.get(dir, "backend", "catalogue.txt"))) {
            String[] f = line.split("\\|");
            if (f[0].equals("section")) {
                sections.add(f[1]);
            } else if (f[0].equals("title")) {
                for (String each : f[5].split(",")) {
                    String[] n = each.split(":");
                    Issue issue = new Issue();
                    issue.id = Integer.parseInt(n[0]);
                    issue.idCat = Integer.parseInt(f[1]);
                    issue.section = Integer.parseInt(f[2]);
                    issue.name = f[3];
                    issue.price = Integer.parseInt(f[4]);
                    issue.number = n[1];
                    issue.date = n[2];
                    issues.add(issue);
                }
            } else if (f[0].equals("offer")) {
                Offer offer = new Offer();
                offer.name = f[1];
                offer.price = Integer.parseInt(f[2]);
                offer.credit = Integer.parseInt(f[3]);
                offer.validity = f[4];
                offer.reads = f[5];
                offer.days = Integer.parseInt(f[6]);
                offers.add(offer);
            }
        }
    }

    /** Starts the stand-in once for this JVM, on 127.0.0.1:443, with the files of stubs/. */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend backend = new Backend("stubs");
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream("stubs/server.p12")) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            backend.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            backend.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            backend.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "newsstand-backend");
                t.setDaemon(true);
                return t;
            }));
            backend.server.createContext("/", backend::handle);
            backend.server.start();
            running = backend;
        }
        return running;
    }

    /** Stops the server (the app then gets no answer); start() brings a fresh one. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The Mobile Money operator's side, for tests only: the payment of that uuid is now paid. */
    public synchronized void markPaid(String uuid) {
        payments.get(uuid).paid = true;
    }

    /** The uuid of the last payment that user asked for. */
    public synchronized String lastPayment(String iduser) {
        String last = null;
        for (Map.Entry<String, Payment> e : payments.entrySet()) {
            if (e.getValue().iduser.equals(iduser)) {
                last = e.getKey();
            }
        }
        return last;
    }

    /** The last code "sent by SMS" to that number, as a user reads it on the phone. */
    public String smsCode(String tel) {
        return codes.get(tel);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        parseForm(query == null ? "" : query, form);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, form);
        }
        System.out.println("[newsstand] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form.keySet());
        try {
            if (path.startsWith("/mtnapi/covers/")) {
                send(exchange, 200, "image/png", cover);
            } else if (path.startsWith("/mtnapi/photo/") && path.endsWith(".png")) {
                byte[] photo = photos.get(path.substring("/mtnapi/photo/".length(), path.length() - 4));
                send(exchange, photo == null ? 404 : 200, "image/png", photo == null ? new byte[0] : photo);
            } else if (path.equals("/mtnapi/photo/index.php")) {
                JSONObject json = new JSONObject(body);
                photos.put(json.getString("name"), Base64.getMimeDecoder().decode(json.getString("image")));
                sendJson(exchange, new JSONObject().put("retour", true));
            } else if (path.equals("/user.php")) {
                sendJson(exchange, new JSONObject().put("retour", true));
            } else {
                JSONArray result = answer(path, form);
                if (result == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(exchange, new JSONObject().put("result", result));
                }
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONArray answer(String path, Map<String, String> form) throws JSONException {
        JSONArray result = new JSONArray();
        switch (path) {
            case "/mtnapi/get_last_post.php": {
                result.put(new JSONObject().put("number", sections.size()).put("element", String.join("#", sections)));
                Map<Integer, Issue> latest = new HashMap<>();
                for (Issue issue : issues) {
                    latest.put(issue.idCat, issue);
                }
                for (Issue issue : issues) {
                    if (latest.get(issue.idCat) == issue) {
                        result.put(new JSONObject().put("ID", issue.id).put("title", issue.title())
                                .put("price", String.valueOf(issue.price)).put("url", BASE + "covers/" + issue.id + ".png")
                                .put("link", BASE + "numero.php?id=" + issue.id).put("id_cat", String.valueOf(issue.idCat))
                                .put("pos", issue.section));
                    }
                }
                return result;
            }
            case "/mtnapi/nuser.php": {
                String tel = form.getOrDefault("utel", "").replace(" ", "");
                boolean valid = tel.matches("\\d{9}");
                if (valid) {
                    String code = String.format("%04d", random.nextInt(10000));
                    codes.put(tel, code);
                    System.out.println("[newsstand] SMS to +237" + tel + ": code d'activation " + code);
                }
                return result.put(new JSONObject().put("retour", valid));
            }
            case "/mtnapi/nuser2.php": {
                String tel = form.getOrDefault("utel", "");
                String code = codes.get(tel);
                if (code == null || !code.equals(form.get("code"))) {
                    return result.put(new JSONObject().put("retour", false));
                }
                codes.remove(tel);
                Account account = accounts.computeIfAbsent(tel, t -> {
                    Account a = new Account();
                    a.iduser = String.valueOf(100 + accounts.size());
                    a.tel = t;
                    return a;
                });
                return result.put(new JSONObject().put("retour", true).put("iduser", account.iduser)
                        .put("tel", account.tel).put("fonds", String.valueOf(account.fonds)));
            }
            case "/mtnapi/get_info_user.php": {
                Account account = account(form.get("iduser"));
                if (account != null) {
                    result.put(new JSONObject().put("fonds", String.valueOf(account.fonds))
                            .put("datefonds", account.expiry == null ? JSONObject.NULL : account.expiry.format(DATE)));
                }
                return result;
            }
            case "/mtnapi/get_buy_product.php": {
                Account account = account(form.get("iduser"));
                Issue issue = issue(form.get("idp"));
                if (account == null || issue == null) {
                    return result;
                }
                String retour;
                if (account.bought.contains(issue.id)) {
                    retour = "2";
                } else if (account.fonds < issue.price || account.expiry == null || account.expiry.isBefore(LocalDateTime.now())) {
                    return result.put(new JSONObject().put("retour", "3").put("url_read", ""));
                } else {
                    account.fonds -= issue.price;
                    account.bought.add(issue.id);
                    retour = "1";
                }
                return result.put(new JSONObject().put("retour", retour).put("url_read", readUrl(issue)));
            }
            case "/mtnapi/get_mes_journaux.php": {
                Account account = account(form.get("iduser"));
                if (account != null) {
                    for (int id : account.bought) {
                        Issue issue = issue(String.valueOf(id));
                        result.put(new JSONObject().put("id", issue.id).put("title", issue.title())
                                .put("image", BASE + "covers/" + issue.id + ".png").put("url_read", readUrl(issue))
                                .put("url_swf", "").put("cat_id", issue.idCat).put("cat_name", issue.name));
                    }
                }
                return result;
            }
            case "/mtnapi/get_anciens_numeros.php": {
                Issue shown = issue(form.get("idp"));
                for (int i = issues.size() - 1; shown != null && i >= 0; i--) {
                    Issue issue = issues.get(i);
                    if (issue.idCat == shown.idCat && issue.id < shown.id) {
                        result.put(new JSONObject().put("id", issue.id).put("title", issue.title())
                                .put("image", BASE + "covers/" + issue.id + ".png")
                                .put("price", String.valueOf(issue.price)).put("link", BASE + "numero.php?id=" + issue.id));
                    }
                }
                return result;
            }
            case "/mtnapi/get_bouquet.php":
                for (Offer offer : offers) {
                    result.put(new JSONObject().put("offre", offer.name).put("prix", offer.price)
                            .put("credit", offer.credit).put("validite", offer.validity).put("nbrenum", offer.reads));
                }
                return result;
            case "/mtnapi/collections/gettoken.php": {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return result.put(new JSONObject().put("token", token));
            }
            case "/mtnapi/collections/getpay.php": {
                Account account = account(form.get("iduser"));
                Offer offer = null;
                for (Offer each : offers) {
                    if (String.valueOf(each.price).equals(form.get("prix"))) {
                        offer = each;
                    }
                }
                if (!tokens.remove(form.getOrDefault("token", "")) || account == null || offer == null) {
                    return result.put(new JSONObject().put("retour", false));
                }
                Payment payment = new Payment();
                payment.iduser = account.iduser;
                payment.offer = offer;
                String uuid = UUID.randomUUID().toString();
                payments.put(uuid, payment);
                return result.put(new JSONObject().put("retour", true).put("tel", account.tel)
                        .put("iduser", account.iduser).put("uuid", uuid).put("prix", String.valueOf(offer.price)));
            }
            case "/mtnapi/collections/checkpay.php": {
                Payment payment = payments.get(form.getOrDefault("uuid", ""));
                if (!tokens.remove(form.getOrDefault("token", "")) || payment == null || !payment.paid
                        || payment.credited || !payment.iduser.equals(form.get("iduser"))) {
                    return result.put(new JSONObject().put("retour", false));
                }
                payment.credited = true;
                Account account = account(payment.iduser);
                account.fonds += payment.offer.credit;
                account.expiry = LocalDateTime.now().plusDays(payment.offer.days);
                return result.put(new JSONObject().put("retour", true).put("fonds", String.valueOf(account.fonds)));
            }
            default:
                return null;
        }
    }

    private Account account(String iduser) {
        for (Account account : accounts.values()) {
            if (account.iduser.equals(iduser)) {
                return account;
            }
        }
        return null;
    }

    private Issue issue(String id) {
        for (Issue issue : issues) {
            if (String.valueOf(issue.id).equals(id)) {
                return issue;
            }
        }
        return null;
    }

    private static String readUrl(Issue issue) {
        return BASE + "lire.php?id=" + issue.id;
    }

    private static void parseForm(String encoded, Map<String, String> form) {
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
