// Stand-in for the app's backend (not part of the app): an in-memory REST server on 127.0.0.1 for running the app locally and in tests.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Serves every endpoint of NewEvvazaRestApi (under {@code /api/}) and the EvvazaRestApi endpoints
 * the app's jobs call (leading-slash paths at the host root, the others under {@code /api/}), on
 * state kept in memory and seeded from data.json. JSON names are the ones the app's models read.
 * Responses of NewEvvazaRestApi carry {statusCode, isSuccessful, enMessage, arMessage, data};
 * ApiResponse-typed ones carry {success, successMessage, error, data, nextUrl}. A missing or
 * unknown bearer token on an endpoint that needs a user gets 401 with an empty body.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long DAY = 86_400_000L;
    private static final String BIRTHDAY_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String root;
    private final List<Route> routes = new ArrayList<>();

    // catalogue (data.json)
    private final Map<Integer, JsonObject> sectors = new LinkedHashMap<>(), entities = new LinkedHashMap<>(),
            types = new LinkedHashMap<>(), services = new LinkedHashMap<>(), channels = new LinkedHashMap<>(),
            polls = new LinkedHashMap<>(), questions = new LinkedHashMap<>(), nationalities = new LinkedHashMap<>(),
            issueTypes = new LinkedHashMap<>();
    // state
    private final Map<String, JsonObject> users = new LinkedHashMap<>(); // by mobileKey
    private final Map<String, String> pendingOtps = new HashMap<>(), lastOtps = new HashMap<>();
    private final Map<String, List<Long>> otpTimes = new HashMap<>(); // codes sent per mobileKey, for the hourly limit
    private static final int OTP_LIMIT_PER_HOUR = 5;
    private final Set<String> signUps = new HashSet<>();
    private final Map<String, Integer> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final List<JsonObject> evaluations = new ArrayList<>(), notifications = new ArrayList<>(),
            missingCentres = new ArrayList<>(), reports = new ArrayList<>(), answers = new ArrayList<>();
    private final Map<String, JsonObject> links = new LinkedHashMap<>();
    private JsonObject versionInfo;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> imageTypes = new HashMap<>();
    private int nextId = 1000;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        load();
        registerRoutes();
    }

    // ---------------------------------------------------------------- public API

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** The app's serverUrl, e.g. http://127.0.0.1:8099/api/ */
    public String baseUrl() { return root + "api/"; }
    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last code sent to this mobile (any of 05xxxxxxxx, 5xxxxxxxx, 9665xxxxxxxx), or null. */
    public synchronized String lastOtp(String mobile) { return lastOtps.get(mobileKey(mobile)); }

    /** Creates an evaluation link and returns its URL: .../link/{token}/{phone}/{id}/{centreId}. */
    public synchronized String createLink(String phone, int centreId, int serviceId) {
        return addLink(token().substring(0, 20), ++nextId, phone, centreId, serviceId);
    }

    /** Copies of the users (with their favourites). */
    public synchronized List<JsonObject> users() { return copies(users.values()); }

    /** Copies of the stored evaluations: channelId, serviceId, pollId, userId, comment, ratings[{questionId, rating, parentId, level}], source. */
    public synchronized List<JsonObject> evaluations() { return copies(evaluations); }

    /** Copies of the stored problem reports: id, userId, issueTypeId, serviceCenterId, description, status. */
    public synchronized List<JsonObject> reports() { return copies(reports); }

    /** Copies of the notifications of every user, in the app's Notifications shape plus userId. */
    public synchronized List<JsonObject> notifications() { return copies(notifications); }

    /** Copies of the answers to question notifications: user-response (kind USER_RESPONSE) and /user/employee (kind EMPLOYEE), plus userId. */
    public synchronized List<JsonObject> answers() { return copies(answers); }

    /** Adds a notification to the list of the user with this mobile (the push itself is not sent). */
    public synchronized String addNotification(String mobile, int type, int serviceCenterId, String title, String body) {
        JsonObject user = users.get(mobileKey(mobile));
        if (user == null) throw new IllegalArgumentException("No user " + mobile);
        return addUserNotification(i(user, "id"), type, serviceCenterId, title, body, title, body);
    }

    /** Like addNotification, created at the given time (epoch milliseconds). */
    public synchronized String addNotification(String mobile, int type, int serviceCenterId, String title, String body, long createdDate) {
        String id = addNotification(mobile, type, serviceCenterId, title, body);
        JsonObject added = notifications.get(notifications.size() - 1);
        added.addProperty("createdDate", createdDate);
        added.addProperty("modifiedDate", createdDate);
        return id;
    }

    /** Forgets every access token, so the next call gets 401 and the app's refresh path runs. */
    public synchronized void expireAccessTokens() { accessTokens.clear(); }

    /** The centre stops offering this service, so an evaluation of it answers 400 (unknown channel or service). */
    public synchronized void withdrawService(int channelId, int serviceId) { channels.get(channelId).getAsJsonArray("services").remove(tree(serviceId)); }

    /** Sets a missing service centre's status (PENDING, APPROVED or REJECTED). */
    public synchronized boolean setMissingStatus(String id, String status) {
        for (JsonObject centre : missingCentres) {
            if (id.equals(s(centre, "id"))) {
                centre.addProperty("serviceCenterStatus", status.toUpperCase(Locale.ROOT));
                centre.addProperty("modifiedDate", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /** java server.StandInServer [port]: runs until killed; reads console commands. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Stand-in backend running; serverUrl = " + server.baseUrl());
        System.out.println("Commands: link <phone> <centreId> <serviceId> | otp <mobile> | status <missingCentreId> <PENDING|APPROVED|REJECTED>");
        for (JsonObject link : server.links.values()) System.out.println("Link from data.json: " + server.linkUrl(link));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w[0].equals("link") && w.length == 4) {
                    System.out.println("Evaluation link: " + server.createLink(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                } else if (w[0].equals("otp") && w.length == 2) {
                    System.out.println("Last code for " + w[1] + ": " + server.lastOtp(w[1]));
                } else if (w[0].equals("status") && w.length == 3) {
                    System.out.println(server.setMissingStatus(w[1], w[2]) ? "Updated" : "No such missing centre");
                } else if (!w[0].isEmpty()) {
                    System.out.println("Unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        Thread.currentThread().join(); // stdin closed: keep serving until killed
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        // authentication (NewEvvazaRestApi)
        for (String kind : new String[]{"login", "signUp", "generate"}) {
            on("POST", "/api/authentication/" + kind + "/otp", false, r -> { // login of an unknown number: 401, then the app signs up
                String mobile = s(r.json(), "mobile"), key = mobileKey(mobile);
                boolean known = users.containsKey(key);
                if (!validMobile(mobile)) return error(400, "Invalid mobile number");
                if (kind.equals("login") && !known) return empty(401);
                if (kind.equals("signUp") && known) return error(400, "This mobile number is already registered");
                if (kind.equals("generate") && !known && !signUps.contains(key)) return error(400, "Request a code first");
                if (tooManyCodes(key)) return json(429, obj("statusCode", "429", "isSuccessful", false,
                        "EnMessage", "Too many code requests. Please try again later.", "ArMessage", "طلبات رمز كثيرة. حاول لاحقا."));
                if (kind.equals("signUp")) signUps.add(key);
                sendOtp(mobile);
                return basic(null);
            });
        }
        on("POST", "/api/authentication/otp/verify", false, r -> {
            JsonObject b = r.json();
            String mobile = s(b, "mobile"), key = mobileKey(mobile), otp = s(b, "otp");
            if (otp == null || !otp.equals(pendingOtps.get(key))) return error(400, "Wrong verification code");
            pendingOtps.remove(key);
            signUps.remove(key);
            JsonObject user = users.get(key);
            if (user == null) {
                user = obj("id", ++nextId, "mobile", mobile, "createDate", iso(System.currentTimeMillis()), "favourites", new JsonArray());
                users.put(key, user);
            }
            JsonObject tokens = issueTokens(i(user, "id"));
            long now = System.currentTimeMillis();
            return basic(obj("userId", i(user, "id"), "userName", s(user, "firstName"), "email", s(user, "email"),
                    "accessToken", s(tokens, "accessToken"), "refreshToken", s(tokens, "refreshToken"), "guidId", token(),
                    "accessTokenExpiredTime", iso(now + 3_600_000L), "refreshTokeExpiredTime", iso(now + 30 * DAY)));
        });
        on("POST", "/api/authentication/refreshToken/generate", false, r -> {
            JsonObject b = r.json();
            Integer userId = refreshTokens.remove(String.valueOf(s(b, "refreshToken")));
            if (userId == null) return empty(401);
            accessTokens.remove(String.valueOf(s(b, "accessToken")));
            return basic(issueTokens(userId));
        });
        on("POST", "/api/authentication/logout", false, r -> {
            JsonObject user = users.get(mobileKey(s(r.json(), "mobile")));
            Integer userId = user != null ? Integer.valueOf(i(user, "id")) : r.user;
            accessTokens.values().removeIf(id -> id.equals(userId));
            refreshTokens.values().removeIf(id -> id.equals(userId));
            return basic(null);
        });

        // profile
        on("GET", "/api/nationalities", true, r -> basic(arr(nationalities.values(), n -> obj("id", i(n, "id"),
                "englishName", s(n, "englishName"), "arabicName", s(n, "arabicName"), "createDate", "2020-01-01T00:00:00",
                "updateDate", "2020-01-01T00:00:00"))));
        on("GET", "/api/users/evaluations/history", true, r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            evaluations.stream().filter(ev -> r.user.equals(intOrNull(ev, "userId")) && rated(ev))
                    .sorted(Comparator.comparingLong((JsonObject ev) -> ev.get("date").getAsLong()).reversed())
                    .forEach(ev -> days.computeIfAbsent(day.format(new Date(ev.get("date").getAsLong())), k -> new JsonArray()).add(historyContent(ev)));
            return basic(arr(days.values(), a -> a));
        });
        on("GET", "/api/users/channels/favourite/{userId}", true, r -> {
            if (r.pInt(0) != r.user) return error(403, "Not your favourites");
            List<JsonObject> favs = favourites(userById(r.user));
            JsonObject res = basic(arr(favs, c -> obj("id", i(c, "id"), "channel", channelJson(c))));
            res.add("content", arr(favs, c -> touchPoint(c, 0)));
            res.add("nextUrl", JsonNull.INSTANCE);
            return res;
        });
        on("POST", "/api/users/favourite/channel/{channelId}/beneficiary/{userId}", true, r -> {
            if (r.pInt(1) != r.user) return error(403, "Not your favourites");
            if (!channels.containsKey(r.pInt(0))) return error(404, "Unknown channel");
            JsonArray favs = userById(r.user).getAsJsonArray("favourites");
            if (!favs.contains(tree(r.pInt(0)))) favs.add(r.pInt(0));
            return basic(null);
        });
        on("DELETE", "/api/users/favourite/{channelId}/{userId}", true, r -> {
            if (r.pInt(1) != r.user) return error(403, "Not your favourites");
            userById(r.user).getAsJsonArray("favourites").remove(tree(r.pInt(0)));
            return basic(null);
        });
        on("GET", "/api/users/{mobile}", true, r -> {
            JsonObject user = users.get(mobileKey(r.p.get(0)));
            return user == null ? error(404, "No such user") : basic(userJson(user));
        });
        on("PUT", "/api/users", true, r -> {
            JsonObject user = userById(r.user);
            Map<String, Part> parts = multipart(r);
            String nationality = text(parts.get("NationalityId"));
            if (nationality != null && !nationality.isEmpty() && !nationalities.containsKey(toInt(nationality))) return error(400, "Unknown nationality");
            String[][] fields = {{"FirstName", "firstName"}, {"LastName", "lastName"}, {"Email", "email"}, {"Gender", "gender"}};
            for (String[] f : fields) if (text(parts.get(f[0])) != null) user.addProperty(f[1], text(parts.get(f[0])));
            if (nationality != null) user.addProperty("nationalityId", nationality.isEmpty() ? null : nationality);
            if (text(parts.get("DateOfBirth")) != null) user.addProperty("birthDay", birthDay(text(parts.get("DateOfBirth"))));
            Part picture = parts.get("ProfilePicture");
            if (picture != null && picture.data.length > 0) {
                user.addProperty("profilePicture", storeImage(picture));
                user.addProperty("profilePic", Base64.getEncoder().encodeToString(picture.data));
            }
            return basic(userJson(user));
        });

        // push settings (EvvazaRestApi, host root): the user's subscription flag, on unless turned off
        on("PUT", "/user/profile/notification-settings", true, r -> {
            userById(r.user).addProperty("isSubscribedToNotification", !r.json().has("isSubscribed") || r.json().get("isSubscribed").getAsBoolean());
            return ok(null);
        });
        on("GET", "/user/profile/{userId}/notification", true, r -> {
            if (r.pInt(0) != r.user) return error(403, "Not your settings");
            JsonObject user = userById(r.user);
            return ok(obj("isSubscribedToNotification", !user.has("isSubscribedToNotification") || user.get("isSubscribedToNotification").getAsBoolean()));
        });

        on("GET", "/public/version-info", false, r -> ok(versionInfo.deepCopy()));

        // catalogue
        on("GET", "/api/sector", true, r -> basic(arr(sectors.values(), sector -> sectorJson(sector, true))));
        on("GET", "/api/channels/type/{sectorId}/{category}", true, r -> basic(arr(
                types.values().stream().filter(t -> i(t, "sectorId") == r.pInt(0) && i(t, "category") == r.pInt(1)).collect(Collectors.toList()),
                t -> obj("id", i(t, "id"), "arabicName", s(t, "arabicName"), "englishName", s(t, "englishName")))));
        on("POST", "/api/channels/search", true, this::searchChannels);
        on("GET", "/app/e-services/service-centers/search", true, this::searchByName);
        on("GET", "/api/channels/services/{channelId}", true, r -> {
            JsonObject c = channels.get(r.pInt(0));
            if (c == null) return error(404, "Unknown channel");
            JsonObject res = touchPoint(c, 0);
            JsonArray list = arr(serviceIds(c), id -> channelServiceJson(c, id));
            res.add("data", list);
            res.add("channelServices", list);
            res.addProperty("isSuccessful", true);
            res.addProperty("enMessage", "Completed successfully");
            res.addProperty("arMessage", "تمت العملية بنجاح");
            return res;
        });
        on("GET", "/app/service-centers/nearest", true, r -> {
            double lat = toDouble(r.q.get("lat")), lng = toDouble(r.q.get("long"));
            return ok(arr(channels.values().stream().filter(c -> category(c) == 2)
                    .filter(c -> distance(lat, lng, c) <= 5000).sorted(Comparator.comparingDouble(c -> distance(lat, lng, c)))
                    .limit(20).collect(Collectors.toList()), c -> geofenceJson(c, distance(lat, lng, c))));
        });

        // evaluations
        on("GET", "/api/polls/poll/{centreId}/{serviceId}", true, r -> {
            JsonObject c = channels.get(r.pInt(0));
            int serviceId = r.pInt(1);
            if (c == null || !serviceIds(c).contains(serviceId)) return error(404, "Unknown channel or service");
            JsonObject poll = pollFor(c, serviceId);
            JsonObject last = evaluations.stream().filter(ev -> r.user.equals(intOrNull(ev, "userId"))
                            && i(ev, "channelId") == i(c, "id") && i(ev, "serviceId") == serviceId && rated(ev))
                    .max(Comparator.comparingLong(ev -> ev.get("date").getAsLong())).orElse(null);
            JsonObject res = basic(servicePolls(poll));
            res.add("oldData", last == null ? obj("evaluationRatings", new JsonArray()) : evaluationJson(last));
            res.addProperty("successMessage", "Completed successfully");
            return res;
        });
        on("POST", "/api/evaluation/submit", true, r -> {
            JsonObject b = r.json();
            JsonObject c = channels.get(b.has("channelId") ? i(b, "channelId") : i(b, "entityId"));
            int serviceId = i(b, "serviceId");
            JsonArray criteria = b.has("evaluaionCriterias") ? b.getAsJsonArray("evaluaionCriterias") : b.getAsJsonArray("evaluationCriterias");
            if (c == null || !serviceIds(c).contains(serviceId)) return error(400, "Unknown channel or service");
            if (criteria == null || criteria.size() == 0) return error(400, "No ratings");
            JsonObject user = userById(r.user);
            JsonObject ev = newEvaluation(r.user, s(user, "mobile"), c, serviceId, i(b, "pollId"), s(b, "feedBackComment"), "APP");
            addRatings(ev, criteria);
            return basic(obj("id", i(ev, "id")));
        });
        on("GET", "/app/(?:service-centers|e-services)/{channelId}/evaluations", true, r -> {
            JsonObject c = channels.get(r.pInt(0));
            if (c == null) return error(404, "Unknown channel");
            return ok(obj("serviceCenterId", s(c, "id"), "services", arr(serviceIds(c), id -> {
                Stats st = stats(ev -> i(ev, "channelId") == i(c, "id") && i(ev, "serviceId") == id);
                return obj("serviceTypeId", String.valueOf(id), "rating", st.avg, "csat", String.valueOf(st.csat), "isSelected", false,
                        "info", info(services.get(id)), "survey", survey(pollFor(c, id)));
            })));
        });
        on("GET", "/app/(?:service-centers|e-services)/{channelId}/contibutions", true, r -> {
            JsonObject c = channels.get(r.pInt(0));
            if (c == null) return error(404, "Unknown channel");
            List<JsonObject> list = evaluations.stream().filter(ev -> i(ev, "channelId") == i(c, "id") && !s(ev, "comment").isEmpty())
                    .sorted(Comparator.comparingLong((JsonObject ev) -> ev.get("date").getAsLong()).reversed()).collect(Collectors.toList());
            // The app appends nextUrl after "/app/{type}/{id}/contibutions?", so it is a bare query string here.
            JsonObject page = page(list, offset(r), size(r), "", this::evaluationJson);
            JsonObject res = ok(page);
            res.add("nextUrl", page.get("nextUrl"));
            return res;
        });
        on("POST", "/app/(?:service-centers|e-services)/{channelId}/evaluations", true, r -> {
            JsonObject b = r.json(), c = channels.get(r.pInt(0));
            int serviceId = i(b, "serviceTypeId");
            if (c == null || !serviceIds(c).contains(serviceId)) return error(400, "Unknown channel or service");
            JsonObject ev = newEvaluation(r.user, s(userById(r.user), "mobile"), c, serviceId, i(b, "surveyId"), s(b, "feedbackComment"), "APP");
            addRatings(ev, b.getAsJsonArray("evaluationCriterias"));
            return ok(obj("evaluationId", i(ev, "id"), "id", i(ev, "id")));
        });
        on("POST", "/app/(?:service-centers|e-services)/{channelId}/evaluations/{evaluationId}", true, r -> {
            JsonObject ev = evaluation(r.pInt(1), "APP", r.user);
            if (ev == null || i(ev, "channelId") != r.pInt(0)) return error(400, "Unknown evaluation");
            addRatings(ev, r.json().getAsJsonArray("evaluationCriterias"));
            return ok(obj("evaluationId", i(ev, "id")));
        });
        on("PUT", "/app/service-centers/{evaluationId}/feedback", true, r -> feedback(evaluation(r.pInt(0), "APP", r.user), r));

        // evaluation links without an account
        on("GET", "/client/service-center/evaluations", false, r -> {
            JsonObject link = links.get(String.valueOf(r.q.get("token")));
            if (link == null || link.get("used").getAsBoolean() || !mobileKey(r.q.get("number")).equals(mobileKey(s(link, "phone")))
                    || !s(link, "id").equals(r.q.get("id")) || !s(link, "centreId").equals(r.q.get("serviceId"))) return error(400, "Link expired");
            JsonObject c = channels.get(i(link, "centreId"));
            int serviceId = i(link, "serviceId");
            Stats st = stats(ev -> i(ev, "channelId") == i(c, "id") && i(ev, "serviceId") == serviceId);
            JsonObject service = obj("serviceTypeId", String.valueOf(serviceId), "rating", st.avg, "info", info(services.get(serviceId)),
                    "survey", survey(pollFor(c, serviceId)));
            return obj("success", true, "successMessage", "Completed successfully",
                    "data", obj("service", service, "center", touchPoint(c, 0), "serviceCenterId", i(c, "id")));
        });
        on("POST", "/client/evaluations", false, r -> {
            JsonObject b = r.json(), link = links.get(String.valueOf(s(b, "token")));
            if (link == null || link.get("used").getAsBoolean() || !mobileKey(s(b, "phoneNumber")).equals(mobileKey(s(link, "phone")))) {
                return error(400, "Link expired");
            }
            JsonObject e = b.has("evaluation") && b.get("evaluation").isJsonObject() ? b.getAsJsonObject("evaluation") : new JsonObject();
            JsonObject user = users.get(mobileKey(s(link, "phone")));
            JsonObject ev = newEvaluation(user == null ? null : i(user, "id"), s(link, "phone"), channels.get(i(link, "centreId")),
                    i(link, "serviceId"), i(e, "surveyId"), s(e, "feedbackComment"), "LINK");
            addRatings(ev, e.getAsJsonArray("evaluationCriterias"));
            link.addProperty("used", true);
            link.addProperty("evaluationId", i(ev, "id"));
            return obj("success", true, "successMessage", "Thank you for your evaluation",
                    "data", obj("evaluationId", i(ev, "id"), "isRegistered", user != null, "message", "Evaluation saved", "success", true));
        });
        on("POST", "/client/evaluations/{evaluationId}", false, r -> {
            JsonObject ev = evaluation(r.pInt(0), "LINK", null);
            if (ev == null) return error(400, "Unknown evaluation");
            JsonObject b = r.json();
            addRatings(ev, b.getAsJsonArray("evaluationCriterias"));
            if (s(b, "feedbackComment") != null && !s(b, "feedbackComment").isEmpty()) ev.addProperty("comment", s(b, "feedbackComment"));
            return ok(obj("evaluationId", i(ev, "id")));
        });
        on("PUT", "/client/evaluations/{evaluationId}/feedback", false, r -> feedback(evaluation(r.pInt(0), "LINK", null), r));

        // report a problem
        on("GET", "/report/issue-types", true, r -> ok(arr(issueTypes.values(), t -> obj("id", i(t, "id"), "titleEnglish", s(t, "titleEnglish"),
                "titleArabic", s(t, "titleArabic"), "status", "ACTIVE", "createdDate", 1577836800000L, "modifiedDate", 1577836800000L))));
        on("POST", "/report", true, r -> {
            JsonObject b = r.json();
            if (!issueTypes.containsKey(i(b, "issueTypeId"))) return error(400, "Unknown issue type");
            if (!channels.containsKey(i(b, "serviceCenterId"))) return error(400, "Unknown service centre");
            long now = System.currentTimeMillis();
            JsonObject report = obj("id", String.valueOf(++nextId), "userId", String.valueOf(r.user), "issueTypeId", i(b, "issueTypeId"),
                    "serviceCenterId", i(b, "serviceCenterId"), "description", s(b, "description"), "status", "OPEN",
                    "createdDate", now, "modifiedDate", now);
            reports.add(report);
            return ok(report.deepCopy());
        });

        // notifications
        on("GET", "/app/user/notifications", true, r -> {
            List<JsonObject> mine = notifications.stream().filter(n -> String.valueOf(r.user).equals(s(n, "userId")))
                    .sorted(Comparator.comparingLong((JsonObject n) -> n.get("createdDate").getAsLong()).reversed()).collect(Collectors.toList());
            JsonObject page = page(mine, offset(r), size(r), root + "app/user/notifications?", JsonObject::deepCopy);
            mine.subList(Math.min(offset(r), mine.size()), Math.min(offset(r) + size(r), mine.size())).forEach(n -> n.addProperty("isRead", true));
            JsonObject res = ok(page); // listed notifications count as read from now on
            res.add("nextUrl", page.get("nextUrl"));
            return res;
        });
        on("POST", "/app/user/notifications", true, r -> {
            JsonObject b = r.json();
            String type = String.valueOf(s(b, "notificationType"));
            int typeInt = type.equals("GEOFENCE") ? 3 : type.equals("IS_EMPLOYEE") ? 4 : toInt(type);
            return ok(obj("id", addUserNotification(r.user, typeInt, i(b, "serviceCenterId"), s(b, "notificationMessageTitleEnglish"),
                    s(b, "notificationMessageBodyEnglish"), s(b, "notificationMessageTitleArabic"), s(b, "notificationMessageBodyArabic"))));
        });
        on("GET", "/app/user/notifications/read-count/{read}", true, r -> ok(notifications.stream()
                .filter(n -> String.valueOf(r.user).equals(s(n, "userId")) && n.get("isRead").getAsBoolean() == Boolean.parseBoolean(r.p.get(0))).count()));
        on("DELETE", "/app/user/notifications/clear", true, r -> {
            notifications.removeIf(n -> String.valueOf(r.user).equals(s(n, "userId")));
            return ok(null);
        });
        on("DELETE", "/app/user/notifications/{id}", true, r -> notifications.removeIf(n -> String.valueOf(r.user).equals(s(n, "userId"))
                && r.p.get(0).equals(s(n, "id"))) ? ok(null) : error(404, "No such notification"));
        on("POST", "/app/user/notifications/user-response", true, r -> {
            JsonObject answer = r.json();
            if (!"AGREE".equals(s(answer, "userResponseType")) && !"DISAGREE".equals(s(answer, "userResponseType"))) {
                return error(400, "userResponseType must be AGREE or DISAGREE");
            }
            answer.addProperty("userId", r.user);
            answer.addProperty("kind", "USER_RESPONSE");
            answers.add(answer);
            return ok(null);
        });
        on("POST", "/user/employee", true, r -> {
            JsonObject answer = r.json();
            answer.addProperty("userId", r.user);
            answer.addProperty("kind", "EMPLOYEE");
            answers.add(answer);
            return ok(null);
        });

        // missing service centres and images
        on("GET", "/api/app/missing-service-centers", true, r -> ok(obj("content", arr(missingCentres.stream()
                .filter(m -> i(m, "userId") == r.user).collect(Collectors.toList()), JsonObject::deepCopy))));
        on("POST", "/api/app/missing-service-centers", true, r -> {
            JsonObject b = r.json();
            if (s(b, "name") == null || s(b, "name").trim().isEmpty() || !b.has("latitude") || !b.has("longitude")) {
                return error(400, "Name and location are required");
            }
            long now = System.currentTimeMillis();
            JsonObject centre = obj("id", String.valueOf(++nextId), "serviceCenterStatus", "PENDING", "status", "ACTIVE",
                    "createdDate", now, "modifiedDate", now, "userId", r.user);
            copyMissingFields(b, centre);
            missingCentres.add(centre);
            return ok(centre.deepCopy());
        });
        on("PUT", "/api/app/missing-service-centers/{id}", true, r -> {
            JsonObject centre = missingCentre(r.p.get(0), r.user);
            if (centre == null) return error(404, "No such missing service centre");
            if (!"PENDING".equals(s(centre, "serviceCenterStatus"))) return error(400, "Only pending entries can be changed");
            copyMissingFields(r.json(), centre);
            centre.addProperty("modifiedDate", System.currentTimeMillis());
            return ok(centre.deepCopy());
        });
        on("DELETE", "/api/app/missing-service-centers/{id}", true, r -> {
            JsonObject centre = missingCentre(r.p.get(0), r.user);
            if (centre == null) return error(404, "No such missing service centre");
            if (!"PENDING".equals(s(centre, "serviceCenterStatus"))) return error(400, "Only pending entries can be deleted");
            missingCentres.remove(centre);
            return ok(null);
        });
        on("POST", "/image-upload", true, r -> {
            Part file = multipart(r).values().stream().filter(p -> p.filename != null && p.data.length > 0).findFirst().orElse(null);
            return file == null ? error(400, "No image in the request") : ok(storeImage(file));
        });
        on("GET", "/images/{name}", false, r -> images.containsKey(r.p.get(0))
                ? new Res(200, images.get(r.p.get(0)), imageTypes.get(r.p.get(0))) : error(404, "No such image"));
    }

    private Object searchChannels(Req r) {
        JsonObject b = r.json();
        int sectorId = i(b, "sectorId"), category = i(b, "channelCategory"), type = i(b, "channelType");
        String name = s(b, "name"), lat = s(b, "latitude"), lng = s(b, "longitude");
        boolean arabic = "ar".equals(s(b, "language"));
        boolean near = lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty();
        double radiusKm = toDouble(s(b, "radius")); // a search around a point keeps what lies within the radius
        Map<Integer, Double> distances = new HashMap<>();
        Map<Integer, Stats> stats = new HashMap<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : channels.values()) {
            if (i(typeOf(c), "sectorId") != sectorId || (category != 0 && category(c) != category)
                    || (type != 0 && i(c, "typeId") != type) || !nameMatches(c, name)) continue;
            if (near && radiusKm > 0 && distance(toDouble(lat), toDouble(lng), c) > radiusKm * 1000) continue;
            list.add(c);
            distances.put(i(c, "id"), near ? distance(toDouble(lat), toDouble(lng), c) : 0);
            stats.put(i(c, "id"), channelStats(i(c, "id")));
        }
        Comparator<JsonObject> order = Comparator.comparingInt(c -> i(c, "id"));
        if (bool(b, "isTopRated")) order = Comparator.comparingDouble((JsonObject c) -> -stats.get(i(c, "id")).csat).thenComparing(order);
        else if (bool(b, "latestEvaluated")) order = Comparator.comparingLong((JsonObject c) -> -stats.get(i(c, "id")).last).thenComparing(order);
        else if ("asc".equals(s(b, "order")) || "desc".equals(s(b, "order"))) {
            Comparator<JsonObject> byName = Comparator.comparing(c -> s(c, arabic ? "arabicName" : "englishName"), String.CASE_INSENSITIVE_ORDER);
            order = "asc".equals(s(b, "order")) ? byName : byName.reversed();
        } else if (near) order = Comparator.comparingDouble(c -> distances.get(i(c, "id")));
        list.sort(order);
        int pageIndex = Math.max(1, i(b, "pageIndex")), size = i(b, "pageCount") > 0 ? i(b, "pageCount") : 20, from = (pageIndex - 1) * size;
        JsonObject res = basic(arr(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), this::channelJson));
        res.add("oldData", page(list, from, size, baseUrl() + "channels/search?pageIndex=" + (pageIndex + 1) + "&", c -> touchPoint(c, distances.get(i(c, "id")))));
        ((JsonObject) res.get("oldData")).addProperty("unreadNotificationCount", unread(r.user));
        return res;
    }

    private Object searchByName(Req r) {
        String type = r.q.get("type");
        int category = "E_SERVICE".equals(type) ? 1 : "SERVICE_CENTER".equals(type) ? 2 : 0;
        List<JsonObject> list = channels.values().stream().filter(c -> (category == 0 || category(c) == category) && nameMatches(c, r.q.get("name")))
                .sorted(Comparator.comparing(c -> s(c, "englishName"))).collect(Collectors.toList());
        JsonObject res = basic(arr(list.subList(Math.min(offset(r), list.size()), Math.min(offset(r) + size(r), list.size())), this::channelJson));
        res.add("oldData", page(list, offset(r), size(r), root + "app/e-services/service-centers/search?", c -> touchPoint(c, 0)));
        ((JsonObject) res.get("oldData")).addProperty("unreadNotificationCount", unread(r.user));
        return res;
    }

    /**
     * One page in the names of the app's page models (home Data, ContributionsResponse,
     * GetNotificationResponse), with an absolute next-page URL on this server carrying "offset".
     */
    private static <T> JsonObject page(List<T> list, int offset, int size, String nextPrefix, Function<T, ?> toJson) {
        List<T> items = list.subList(Math.min(offset, list.size()), Math.min(offset + size, list.size()));
        String next = offset + size < list.size() ? nextPrefix + "offset=" + (offset + size) + "&size=" + size : null;
        return obj("content", arr(items, toJson), "nextUrl", next, "first", offset == 0, "last", next == null, "number", offset / size,
                "size", size, "totalElements", list.size(), "totalTouchPoints", list.size(), "numberOfElements", items.size(),
                "totalPages", (list.size() + size - 1) / size, "links", new JsonArray());
    }

    private static int offset(Req r) { return Math.max(0, toInt(r.q.get("offset"))); }
    private static int size(Req r) { return r.q.containsKey("size") ? Math.max(1, toInt(r.q.get("size"))) : 20; }

    private long unread(Integer user) {
        return notifications.stream().filter(n -> String.valueOf(user).equals(s(n, "userId")) && !n.get("isRead").getAsBoolean()).count();
    }

    private Object feedback(JsonObject ev, Req r) {
        if (ev == null) return error(400, "Unknown evaluation");
        String comment = s(r.json(), "feedBackComment");
        ev.addProperty("comment", comment == null ? "" : comment);
        ev.addProperty("modified", System.currentTimeMillis());
        return ok(obj("evaluationId", i(ev, "id")));
    }

    // ---------------------------------------------------------------- JSON in the app's shapes

    private JsonObject sectorJson(JsonObject sector, boolean withTypes) {
        int id = i(sector, "id");
        Stats st = stats(ev -> channels.containsKey(i(ev, "channelId")) && i(typeOf(channels.get(i(ev, "channelId"))), "sectorId") == id);
        JsonObject o = obj("id", String.valueOf(id), "englishName", s(sector, "englishName"), "arabicName", s(sector, "arabicName"),
                "logo", s(sector, "logo"), "isActive", true, "moderators", 0, "totalEvalutionCount", st.count, "selectedEvalutionCount", st.recent);
        if (withTypes) {
            o.add("serviceCenterTypes", arr(types.values().stream().filter(t -> i(t, "sectorId") == id && i(t, "category") == 2)
                    .collect(Collectors.toList()), t -> obj("id", s(t, "id"), "sectorId", String.valueOf(id), "status", "ACTIVE",
                    "info", obj("titleEnglish", s(t, "englishName"), "titleArabic", s(t, "arabicName"), "logo", s(t, "logo")))));
        }
        return o;
    }

    /** models.newwataniresponses.entities.Channel */
    private JsonObject channelJson(JsonObject c) {
        JsonObject type = typeOf(c), sector = sectors.get(i(type, "sectorId")), entity = entities.get(i(c, "entityId"));
        Stats st = channelStats(i(c, "id"));
        Stats entityStats = stats(ev -> channels.containsKey(i(ev, "channelId")) && i(channels.get(i(ev, "channelId")), "entityId") == i(c, "entityId"));
        int category = i(type, "category");
        return obj("id", i(c, "id"), "sector", sectorJson(sector, false),
                "channelType", obj("id", i(type, "id"), "arabicName", s(type, "arabicName"), "englishName", s(type, "englishName"),
                        "category", obj("id", category, "englishName", category == 1 ? "E-Services" : "Service Centres",
                                "arabicName", category == 1 ? "الخدمات الإلكترونية" : "مراكز الخدمة")),
                "entity", obj("id", i(entity, "id"), "arabicName", s(entity, "arabicName"), "englishName", s(entity, "englishName"),
                        "logo", s(entity, "logo"), "csat", entityStats.csat,
                        "sector", obj("id", i(sector, "id"), "arabicName", s(sector, "arabicName"), "englishName", s(sector, "englishName"))),
                "logo", s(c, "logo"), "arabicName", s(c, "arabicName"), "englishName", s(c, "englishName"),
                "latitude", d(c, "latitude"), "longitude", d(c, "longitude"), "isActive", true, "migratedId", i(c, "id"),
                "averageRating", st.avg, "selectedEvalutionCount", st.recent, "totalEvalutionCount", st.count, "csat", st.csat);
    }

    /** models.newwataniresponses.entities.ChannelService, with the channel under "entity". */
    private JsonObject channelServiceJson(JsonObject c, int serviceId) {
        JsonObject service = services.get(serviceId);
        Stats st = stats(ev -> i(ev, "channelId") == i(c, "id") && i(ev, "serviceId") == serviceId);
        return obj("id", serviceId, "englishName", s(service, "englishName"), "arabicName", s(service, "arabicName"), "logo", s(service, "logo"),
                "totalEvalutionCount", st.count, "selectedEvalutionCount", st.recent, "csat", st.csat, "averageRating", st.avg,
                "isActive", true, "sector", sectorJson(sectors.get(i(typeOf(c), "sectorId")), false), "entity", channelJson(c));
    }

    /** models.response.home.TouchPoint (also read as unregisterpojo.Center). */
    private JsonObject touchPoint(JsonObject c, double distance) {
        JsonObject type = typeOf(c);
        Stats st = channelStats(i(c, "id"));
        long contributions = evaluations.stream().filter(ev -> i(ev, "channelId") == i(c, "id") && !s(ev, "comment").isEmpty()).count();
        JsonArray offered = arr(serviceIds(c), id -> {
            Stats ss = stats(ev -> i(ev, "channelId") == i(c, "id") && i(ev, "serviceId") == id);
            return obj("id", id, "serviceTypeId", String.valueOf(id), "surveyId", i(pollFor(c, id), "id"), "rating", ss.avg,
                    "csat", String.valueOf(ss.csat), "info", info(services.get(id)));
        });
        return obj("id", s(c, "id"), "type", category(c) == 1 ? "E_SERVICE" : "SERVICE_CENTER",
                "englishInfo", languageInfo(c, type, "english", "addressEn", "ENGLISH"),
                "arabicInfo", languageInfo(c, type, "arabic", "addressAr", "ARABIC"),
                "location", obj("latitude", d(c, "latitude"), "longitude", d(c, "longitude")), "phoneNumber", s(c, "phone"),
                "csat", String.valueOf(st.csat), "averageRating", st.avg, "totalRating", st.avg, "googleRating", 0,
                "totalEvaluation", st.count, "totalEvalCount", st.count, "recentEvalCount", st.recent, "totalContribution", contributions,
                "sectorId", s(type, "sectorId"), "entityId", s(c, "entityId"), "serviceCenterTypeId", i(type, "id"), "distance", distance,
                "shareURL", root + (category(c) == 1 ? "e_services/" : "service_centers/") + i(c, "id") + "/share",
                "imageUrl", s(c, "logo"), "entityImageUrl", s(entities.get(i(c, "entityId")), "logo"), "services", offered);
    }

    private JsonObject languageInfo(JsonObject c, JsonObject type, String language, String addressKey, String languageType) {
        return obj("id", s(c, "id"), "title", s(c, language + "Name"), "address", s(c, addressKey), "completeAddress", s(c, addressKey),
                "serviceCenterType", s(type, language + "Name"), "languageType", languageType, "status", "ACTIVE");
    }

    /** models.response.Geofence.ServiceCenterGeofence */
    private JsonObject geofenceJson(JsonObject c, double distance) {
        JsonArray days = c.getAsJsonArray("workingDays");
        JsonObject workingDays = new JsonObject();
        for (String day : new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"}) {
            workingDays.addProperty(day, days == null || days.contains(tree(day)));
        }
        return obj("id", i(c, "id"), "entityId", s(c, "entityId"), "sectorId", s(typeOf(c), "sectorId"),
                "arabicTitle", s(c, "arabicName"), "englishTitle", s(c, "englishName"),
                "location", obj("latitude", d(c, "latitude"), "longitude", d(c, "longitude")), "distance", distance,
                "shareURL", root + "service_centers/" + i(c, "id") + "/share", "imageUrl", s(c, "logo"), "type", "SERVICE_CENTER",
                "radius", c.has("radius") ? d(c, "radius") : 100, "workingHourFrom", c.has("workingHourFrom") ? s(c, "workingHourFrom") : "00:00:00",
                "workingHourTo", c.has("workingHourTo") ? s(c, "workingHourTo") : "23:59:00", "workingDays", workingDays);
    }

    /** ServicePoll list: level 1 first, then 2, then 3, so parents come before their children. */
    private JsonArray servicePolls(JsonObject poll) {
        JsonObject pollJson = obj("id", i(poll, "id"), "englishName", s(poll, "englishName"), "arabicName", s(poll, "arabicName"),
                "isForCSAT", bool(poll, "isForCSAT"), "isActive", true);
        return arr(questions.values().stream().filter(q -> i(q, "pollId") == i(poll, "id"))
                .sorted(Comparator.comparingInt(q -> i(q, "level"))).collect(Collectors.toList()), q -> obj(
                "id", i(q, "id"), "level", i(q, "level"), "isActive", true, "parentQuestionId", i(q, "parentId") == 0 ? null : i(q, "parentId"),
                "isRequired", required(q), "poll", pollJson,
                "question", obj("id", i(q, "id"), "englishName", s(q, "englishName"), "arabicName", s(q, "arabicName"), "isActive", true,
                        "isRequired", required(q), "category", obj("id", i(poll, "id"), "englishName", s(poll, "englishName"),
                                "arabicName", s(poll, "arabicName"), "isActive", true))));
    }

    /** A survey with its criteria tree (unregisterpojo.Survey / evalutions.Survey); criterion id = question id. */
    private JsonObject survey(JsonObject poll) {
        return obj("id", s(poll, "id"), "info", info(poll), "status", "ACTIVE", "showOnEvvaza", true, "feedback", "",
                "surveyEvaluationCriteria", criteria(poll, poll.getAsJsonArray("questions")));
    }

    private JsonArray criteria(JsonObject poll, JsonArray list) {
        return arr(list == null ? new JsonArray() : list, e -> {
            JsonObject q = e.getAsJsonObject();
            return obj("id", s(q, "id"), "questionId", i(q, "id"), "pollId", i(poll, "id"), "titleEnglish", s(q, "englishName"),
                    "titleArabic", s(q, "arabicName"), "isRequired", required(q), "evaluationCriteriaType", "RATING",
                    "parentCriteriaId", i(q, "parentId"), "servicePollLevel", i(q, "level"), "status", "ACTIVE", "rating", 0,
                    "evaluationCriterias", criteria(poll, q.getAsJsonArray("children")));
        });
    }

    /** profile.Evaluation, touchpointdetail.Contributions and lastEvaluation.lastEvaluationResponse share these names. */
    private JsonObject evaluationJson(JsonObject ev) {
        long created = ev.get("date").getAsLong(), modified = ev.get("modified").getAsLong();
        JsonArray ratings = ev.getAsJsonArray("ratings");
        JsonArray items = new JsonArray();
        for (int k = 0; k < ratings.size(); k++) {
            JsonObject rating = ratings.get(k).getAsJsonObject();
            items.add(obj("id", i(ev, "id") * 100 + k, "evaluationCriteriaId", i(rating, "questionId"),
                    "evaluationRatingScore", Math.round(d(rating, "rating")), "evaluationRatingResponse", null, "status", "ACTIVE",
                    "createdDate", created, "modifiedDate", modified));
        }
        return obj("id", i(ev, "id"), "evaluatedSurveyId", i(ev, "pollId"), "evaluatedServiceCenterId", i(ev, "channelId"),
                "evaluatedServiceTypeId", i(ev, "serviceId"), "feedBackComment", s(ev, "comment"), "averageRating", round2(score(ev)),
                "serviceTypeInfo", info(services.get(i(ev, "serviceId"))), "status", "ACTIVE", "evaluationStatus", "SUBMITTED",
                "createdDate", created, "modifiedDate", modified, "evaluationRatings", items);
    }

    /** profile.Content */
    private JsonObject historyContent(JsonObject ev) {
        JsonObject c = channels.get(i(ev, "channelId"));
        return obj("rate", String.format(Locale.US, "%.1f", score(ev)), "evaluationDate", iso(ev.get("date").getAsLong()),
                "channelService", channelServiceJson(c, i(ev, "serviceId")), "channelEvaluationsCount", channelStats(i(c, "id")).count,
                "channel", channelJson(c), "serviceCenter", category(c) == 2 ? touchPoint(c, 0) : null,
                "eservice", category(c) == 1 ? touchPoint(c, 0) : null, "evaluation", evaluationJson(ev));
    }

    /** newwataniresponses.entities.UserProfile */
    private JsonObject userJson(JsonObject u) {
        JsonObject nationality = u.has("nationalityId") && !u.get("nationalityId").isJsonNull() ? nationalities.get(i(u, "nationalityId")) : null;
        return obj("id", i(u, "id"), "evaluation", evaluations.stream().filter(ev -> Integer.valueOf(i(u, "id")).equals(intOrNull(ev, "userId"))).count(),
                "createDate", s(u, "createDate"), "nid", null, "firstName", s(u, "firstName"), "lastName", s(u, "lastName"),
                "email", s(u, "email"), "gender", s(u, "gender"), "birthDay", s(u, "birthDay"),
                "profilePicture", s(u, "profilePicture"), "profilePic", s(u, "profilePic"),
                "nationality", nationality == null ? null : obj("id", i(nationality, "id"), "englishName", s(nationality, "englishName"),
                        "arabicName", s(nationality, "arabicName")),
                "beneficiary", obj("id", i(u, "id"), "mobile", s(u, "mobile"), "isActive", true, "isVerified", "true", "isBlocked", false,
                        "otp", null, "createDate", s(u, "createDate"), "isIntegration", false));
    }

    private static JsonObject info(JsonObject o) {
        return obj("titleEnglish", s(o, "englishName"), "titleArabic", s(o, "arabicName"), "logo", s(o, "logo"), "imageUrl", s(o, "logo"));
    }

    // ---------------------------------------------------------------- state helpers

    private void sendOtp(String mobile) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        pendingOtps.put(mobileKey(mobile), code);
        lastOtps.put(mobileKey(mobile), code);
        otpTimes.computeIfAbsent(mobileKey(mobile), k -> new ArrayList<>()).add(System.currentTimeMillis());
        // The code only goes to standard output and to lastOtp, and no SMS is sent, unlike the
        // backend's OTP login, which has to deliver the code to the phone.
        System.out.println("[SMS to " + mobile + "] Your Evvaza verification code is " + code);
    }

    /** The SMS gateway sends at most OTP_LIMIT_PER_HOUR codes to one number within an hour. */
    private boolean tooManyCodes(String key) {
        long now = System.currentTimeMillis();
        List<Long> times = otpTimes.getOrDefault(key, new ArrayList<>());
        times.removeIf(t -> now - t > 3_600_000L);
        return times.size() >= OTP_LIMIT_PER_HOUR;
    }

    private JsonObject issueTokens(int userId) {
        String access = token(), refresh = token();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return obj("accessToken", access, "refreshToken", refresh);
    }

    private JsonObject userById(Integer id) { return users.values().stream().filter(u -> i(u, "id") == id).findFirst().orElse(null); }

    private List<JsonObject> favourites(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("favourites")) if (channels.containsKey(id.getAsInt())) list.add(channels.get(id.getAsInt()));
        return list;
    }

    private String addUserNotification(int userId, int type, int serviceCenterId, String titleEn, String bodyEn, String titleAr, String bodyAr) {
        long now = System.currentTimeMillis();
        String id = String.valueOf(++nextId);
        notifications.add(obj("id", id, "notificationTypeInt", type, "ruleId", nextId, "notificationMessageTitleEnglish", titleEn,
                "notificationMessageBodyEnglish", bodyEn, "notificationMessageTitleArabic", titleAr, "notificationMessageBodyArabic", bodyAr,
                "userId", String.valueOf(userId), "serviceCenterId", String.valueOf(serviceCenterId), "isRead", false,
                "createdDate", now, "modifiedDate", now, "status", "ACTIVE"));
        return id;
    }

    private JsonObject newEvaluation(Integer userId, String mobile, JsonObject c, int serviceId, int pollId, String comment, String source) {
        long now = System.currentTimeMillis();
        JsonObject ev = obj("id", ++nextId, "userId", userId, "mobile", mobile, "channelId", i(c, "id"), "serviceId", serviceId,
                "pollId", pollId != 0 ? pollId : i(pollFor(c, serviceId), "id"), "comment", comment == null ? "" : comment,
                "ratings", new JsonArray(), "date", now, "modified", now, "source", source);
        evaluations.add(ev);
        return ev;
    }

    /** Reads every criteria shape the app sends: {questionId|evaluationCriteriaId, rating|evaluationRating, parent...}. */
    private void addRatings(JsonObject ev, JsonArray criteria) {
        if (criteria == null) return;
        JsonArray ratings = ev.getAsJsonArray("ratings");
        for (JsonElement e : criteria) {
            JsonObject c = e.getAsJsonObject();
            int questionId = i(c, "questionId") != 0 ? i(c, "questionId") : i(c, "evaluationCriteriaId");
            double rating = c.has("rating") ? d(c, "rating") : d(c, "evaluationRating");
            if (questionId == 0 || rating <= 0) continue;
            JsonObject q = questions.get(questionId);
            int parent = q != null ? i(q, "parentId") : Math.max(i(c, "parentId"), Math.max(i(c, "parentQuestionId"), i(c, "parentEvaluationCriteriaId")));
            int level = q != null ? i(q, "level") : Math.max(1, i(c, "level"));
            for (int k = ratings.size() - 1; k >= 0; k--) {
                if (i(ratings.get(k).getAsJsonObject(), "questionId") == questionId) ratings.remove(k);
            }
            ratings.add(obj("questionId", questionId, "rating", rating, "parentId", parent, "level", level));
        }
        ev.addProperty("modified", System.currentTimeMillis());
    }

    private JsonObject evaluation(int id, String source, Integer userId) {
        return evaluations.stream().filter(ev -> i(ev, "id") == id && source.equals(s(ev, "source"))
                && (userId == null || userId.equals(intOrNull(ev, "userId")))).findFirst().orElse(null);
    }

    private static boolean rated(JsonObject ev) { return ev.getAsJsonArray("ratings").size() > 0; }

    /** Mean of the level-1 ratings (all ratings when none is level 1). */
    private static double score(JsonObject ev) {
        double top = 0, all = 0;
        int topCount = 0, allCount = 0;
        for (JsonElement e : ev.getAsJsonArray("ratings")) {
            JsonObject r = e.getAsJsonObject();
            all += d(r, "rating");
            allCount++;
            if (i(r, "level") == 1) {
                top += d(r, "rating");
                topCount++;
            }
        }
        return topCount > 0 ? top / topCount : allCount > 0 ? all / allCount : 0;
    }

    private static final class Stats {
        int count, recent;
        double csat = -1, avg;
        long last;
    }

    /** csat = share of evaluations scoring 4 or more, in percent; -1 while there is none. recent = last 30 days. */
    private Stats stats(Predicate<JsonObject> which) {
        Stats st = new Stats();
        long since = System.currentTimeMillis() - 30 * DAY;
        int satisfied = 0;
        double sum = 0;
        for (JsonObject ev : evaluations) {
            if (!rated(ev) || !which.test(ev)) continue;
            double score = score(ev);
            long date = ev.get("date").getAsLong();
            st.count++;
            sum += score;
            if (score >= 4) satisfied++;
            if (date >= since) st.recent++;
            st.last = Math.max(st.last, date);
        }
        if (st.count > 0) {
            st.csat = round2(100.0 * satisfied / st.count);
            st.avg = round2(sum / st.count);
        }
        return st;
    }

    private Stats channelStats(int channelId) { return stats(ev -> i(ev, "channelId") == channelId); }
    private JsonObject typeOf(JsonObject channel) { return types.get(i(channel, "typeId")); }
    private int category(JsonObject channel) { return i(typeOf(channel), "category"); }

    private static List<Integer> serviceIds(JsonObject channel) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : channel.getAsJsonArray("services")) ids.add(e.getAsInt());
        return ids;
    }

    /** The poll listing this service, else the one for the channel's category, else the first. */
    private JsonObject pollFor(JsonObject channel, int serviceId) {
        for (JsonObject poll : polls.values()) if (poll.has("services") && poll.getAsJsonArray("services").contains(tree(serviceId))) return poll;
        for (JsonObject poll : polls.values()) if (poll.has("categories") && poll.getAsJsonArray("categories").contains(tree(category(channel)))) return poll;
        return polls.values().iterator().next();
    }

    private static boolean required(JsonObject question) { return question.has("required") ? bool(question, "required") : i(question, "level") == 1; }

    private static boolean nameMatches(JsonObject c, String name) {
        if (name == null || name.trim().isEmpty()) return true;
        String n = name.trim().toLowerCase(Locale.ROOT);
        return s(c, "englishName").toLowerCase(Locale.ROOT).contains(n) || s(c, "arabicName").contains(n);
    }

    private JsonObject missingCentre(String id, int userId) {
        return missingCentres.stream().filter(m -> id.equals(s(m, "id")) && i(m, "userId") == userId).findFirst().orElse(null);
    }

    private static void copyMissingFields(JsonObject from, JsonObject to) {
        for (String key : new String[]{"name", "address", "imageUrl", "latitude", "longitude", "regionId", "sectorId", "serviceCenterTypeId"}) {
            if (from.has(key)) to.add(key, from.get(key));
        }
    }

    private String storeImage(Part part) {
        String type = part.type != null ? part.type : "image/jpeg";
        String name = (++nextId) + (type.contains("png") ? ".png" : ".jpeg");
        images.put(name, part.data);
        imageTypes.put(name, type.contains("*") ? "image/jpeg" : type);
        return root + "images/" + name;
    }

    private String addLink(String token, int id, String phone, int centreId, int serviceId) {
        JsonObject centre = channels.get(centreId);
        if (centre == null || !serviceIds(centre).contains(serviceId)) throw new IllegalArgumentException("Centre " + centreId + " has no service " + serviceId);
        JsonObject link = obj("token", token, "phone", phone, "id", id, "centreId", centreId, "serviceId", serviceId, "used", false);
        links.put(token, link);
        return linkUrl(link);
    }

    private String linkUrl(JsonObject link) {
        return root + "link/" + s(link, "token") + "/" + s(link, "phone") + "/" + s(link, "id") + "/" + s(link, "centreId");
    }

    // ---------------------------------------------------------------- data file

    private void load() throws IOException {
        JsonObject data = JsonParser.parseString(readData()).getAsJsonObject();
        index(data, "sectors", sectors);
        index(data, "entities", entities);
        index(data, "channelTypes", types);
        index(data, "services", services);
        index(data, "channels", channels);
        index(data, "nationalities", nationalities);
        index(data, "issueTypes", issueTypes);
        index(data, "polls", polls);
        versionInfo = data.getAsJsonObject("versionInfo");
        for (JsonObject poll : polls.values()) indexQuestions(poll, poll.getAsJsonArray("questions"), 1, 0);
        for (JsonElement e : list(data, "evaluations")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject ev = newEvaluation(null, null, channels.get(i(seed, "channelId")), i(seed, "serviceId"), 0, s(seed, "comment"), "SEED");
            JsonArray criteria = new JsonArray();
            for (Map.Entry<String, JsonElement> rating : seed.getAsJsonObject("ratings").entrySet()) {
                criteria.add(obj("questionId", toInt(rating.getKey()), "rating", rating.getValue().getAsDouble()));
            }
            addRatings(ev, criteria);
            long date = System.currentTimeMillis() - i(seed, "daysAgo") * DAY;
            ev.addProperty("date", date);
            ev.addProperty("modified", date);
        }
        for (JsonElement e : list(data, "links")) {
            JsonObject l = e.getAsJsonObject();
            addLink(s(l, "token"), i(l, "id"), s(l, "phone"), i(l, "centreId"), i(l, "serviceId"));
        }
    }

    private static void index(JsonObject data, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : list(data, key)) into.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    private static JsonArray list(JsonObject data, String key) { return data.has(key) ? data.getAsJsonArray(key) : new JsonArray(); }

    private void indexQuestions(JsonObject poll, JsonArray list, int level, int parent) {
        if (list == null) return;
        for (JsonElement e : list) {
            JsonObject q = e.getAsJsonObject();
            q.addProperty("level", level);
            q.addProperty("parentId", parent);
            q.addProperty("pollId", i(poll, "id"));
            questions.put(i(q, "id"), q);
            indexQuestions(poll, q.getAsJsonArray("children"), level + 1, i(q, "id"));
        }
    }

    /** -Dstandin.data=path, else server/data.json on the class path, else stubs/server/data.json from the working directory. */
    private static String readData() throws IOException {
        String path = System.getProperty("standin.data");
        InputStream in = path != null ? new FileInputStream(path) : StandInServer.class.getResourceAsStream("data.json");
        if (in == null) {
            for (String candidate : new String[]{"stubs/server/data.json", "../stubs/server/data.json"}) {
                if (new File(candidate).isFile()) {
                    in = new FileInputStream(candidate);
                    break;
                }
            }
        }
        if (in == null) throw new IOException("data.json not found (set -Dstandin.data=/path/to/data.json)");
        try (InputStream stream = in) {
            return new String(readAll(stream), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method; this.pattern = pattern; this.auth = auth; this.handler = handler;
        }
    }

    private static final class Req {
        String method, path, contentType;
        byte[] body;
        Integer user;
        final List<String> p = new ArrayList<>();
        final Map<String, String> q = new HashMap<>();
        private JsonObject json;

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        int pInt(int index) { return toInt(p.get(index)); }
    }

    private static final class Res {
        final int status;
        final byte[] body;
        final String type;

        Res(int status, byte[] body, String type) { this.status = status; this.body = body; this.type = type; }
    }

    private static final class Part {
        String name, filename, type;
        byte[] data;
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), auth, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            parseQuery(exchange.getRequestURI().getRawQuery(), r.q);
            r.body = readAll(exchange.getRequestBody());
            r.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                r.user = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7).trim()) : null;
                res = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = error(500, "Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", res.type);
        exchange.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(res.body);
            }
        }
        exchange.close();
    }

    private Res dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            if (route.auth && r.user == null) return empty(401);
            for (int g = 1; g <= m.groupCount(); g++) r.p.add(URLDecoder.decode(m.group(g), "UTF-8"));
            Object out = route.handler.handle(r);
            return out instanceof Res ? (Res) out : json(200, tree(out));
        }
        return error(pathKnown ? 405 : 404, "No endpoint " + r.method + " " + r.path);
    }

    /**
     * The app appends a stored next-page URL after '?' ("/app/.../search?" + nextUrl), which turns
     * "http://host/path?offset=20" into a parameter named "http://host/path?offset": the name is
     * cut after its last '?'.
     */
    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key.substring(key.lastIndexOf('?') + 1), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, Part> multipart(Req r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType == null ? "" : r.contentType);
        if (!boundary.find()) return parts;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split), content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Part part = new Part();
            part.name = headerAttribute(head, "name");
            part.filename = headerAttribute(head, "filename");
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
            part.type = type.find() ? type.group(1).trim() : null;
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.name != null) parts.put(part.name, part);
        }
        return parts;
    }

    private static String headerAttribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String text(Part part) { return part == null ? null : new String(part.data, StandardCharsets.UTF_8); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Res json(int status, JsonElement body) {
        return new Res(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Res empty(int status) { return new Res(status, new byte[0], "application/json; charset=utf-8"); }

    /** Read by the app as GeneralErrorResponse {error}, BasicApiResponse and ApiResponse alike. */
    private static Res error(int status, String message) {
        return json(status, obj("statusCode", String.valueOf(status), "isSuccessful", false, "success", false, "error", message,
                "enMessage", message, "arMessage", message));
    }

    /** NewEvvazaRestApi envelope (BasicApiResponse and its subclasses). */
    private static JsonObject basic(Object data) {
        return obj("statusCode", "200", "isSuccessful", true, "enMessage", "Completed successfully", "arMessage", "تمت العملية بنجاح", "data", data);
    }

    /** EvvazaRestApi envelope (models.ApiResponse). */
    private static JsonObject ok(Object data) {
        return obj("success", true, "successMessage", "Completed successfully", "error", null, "data", data);
    }

    // ---------------------------------------------------------------- small JSON and value helpers

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2) o.add((String) keyValues[k], tree(keyValues[k + 1]));
        return o;
    }

    private static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value);
    }

    private static <T> JsonArray arr(Iterable<T> items, Function<T, ?> toJson) {
        JsonArray a = new JsonArray();
        for (T item : items) a.add(tree(toJson.apply(item)));
        return a;
    }

    private static List<JsonObject> copies(Collection<JsonObject> items) {
        return items.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key) { return toInt(s(o, key)); }
    private static Integer intOrNull(JsonObject o, String key) { return s(o, key) == null ? null : i(o, key); }
    private static double d(JsonObject o, String key) { return toDouble(s(o, key)); }
    private static boolean bool(JsonObject o, String key) { return Boolean.parseBoolean(s(o, key)); }
    private static int toInt(String v) { return (int) toDouble(v); }

    private static double toDouble(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round2(double v) { return Math.round(v * 100) / 100.0; }

    private static String token() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String iso(long millis) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis)); }

    /** Any of millis, MM/dd/yyyy[ hh:mm:ss a], yyyy-MM-dd[...], dd-MM-yyyy; stored in UserProfile's "MM/dd/yyyy hh:mm:ss a". */
    private static String birthDay(String value) {
        String v = value.trim();
        if (v.isEmpty()) return null;
        Date date = v.matches("-?\\d{6,}") ? new Date(Long.parseLong(v)) : null;
        for (String pattern : new String[]{BIRTHDAY_FORMAT, "yyyy-MM-dd", "MM/dd/yyyy", "dd-MM-yyyy", "dd-MMM-yyyy"}) {
            if (date != null) break;
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                date = format.parse(v);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return date == null ? v : new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.ENGLISH).format(date);
    }

    /** Saudi mobiles in any form (05xxxxxxxx, 5xxxxxxxx, +9665xxxxxxxx) share one key: 5xxxxxxxx. */
    static String mobileKey(String mobile) {
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        if (digits.startsWith("00")) digits = digits.substring(2);
        if (digits.startsWith("966")) digits = digits.substring(3);
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }

    private static boolean validMobile(String mobile) { return mobileKey(mobile).matches("5\\d{8}"); }

    private static double distance(double lat, double lng, JsonObject c) {
        double lat2 = d(c, "latitude"), lng2 = d(c, "longitude");
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
