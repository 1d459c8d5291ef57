/*
 * Stands in for the app's back-end, which can't be had here: the server behind Constant.baseUrl that answers
 * the endpoints named in Constant (CheckUserLogin ... CRM_GetDifferentialData). A small working replacement,
 * written from what the client sends and reads: form posts whose fields were encrypted by EncryptionDecryption
 * (AES/CBC/PKCS5Padding, Base64), JSON replies {status, message, data[, id]} with the sync block that
 * AsyncSaveDataRunner reads. Its state lives in memory for the life of the process, starting from seed.json
 * beside this file. It listens on 127.0.0.1; point Constant.baseUrl at http://127.0.0.1:PORT/api/CRM/ (any path
 * prefix works: the endpoint is the last path part, or CRMNotification/UpdateRegistrationKey).
 *
 * Alone: java -cp <classes>:<android-all jar> backend.CrmServer PORT [seed.json]
 * In tests: CrmServer s = CrmServer.start(0); s.getPort(); s.lastOtp("1001"); s.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CrmServer {
    static final String REG_KEY = "CRMNotification/UpdateRegistrationKey";
    static final String DT = "yyyy-MM-dd HH:mm:ss", D = "yyyy-MM-dd", T = "HH:mm:ss";
    /** Fields the client posts without encryption. */
    static final Set<String> RAW = Set.of("FileData", "Image");
    /** Arrays AsyncSaveDataRunner requires, parents first. */
    static final String[] SYNC = {"Lead", "Reimbursements", "Event", "ActivityLogs", "Notifications",
            "ReimbursementEvents", "EventProducts", "LeadNotes", "GroupAssigneEvents", "LeadProducts",
            "ReimbursementDetail", "ReimbursementDomesticConveyance", "EventMOM", "EventAttendees", "EventNotes"};
    /** Child arrays kept inside each parent row; the client clears them with the parent, so they travel together. */
    static final Map<String, String[]> CHILDREN = Map.of(
            "Lead", new String[]{"LeadProducts", "LeadNotes"},
            "Event", new String[]{"GroupAssigneEvents", "EventProducts", "EventMOM", "EventAttendees", "EventNotes"},
            "Reimbursements", new String[]{"ReimbursementEvents", "ReimbursementDetail", "ReimbursementDomesticConveyance"});
    static final Map<String, String> ID_KEY = Map.of("Lead", "LeadID", "Event", "EventID", "Reimbursements", "ReimbID");
    static final String[] IN_FORMATS = {"dd MMM yyyy hh:mm:ss a", "dd MMM yyyy HH:mm:ss", "dd MMM yyyy hh:mm a",
            "dd MMM yyyy HH:mm", "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd-MM-yyyy",
            "dd/MM/yyyy", "hh:mm:ss a", "hh:mm a", "HH:mm:ss", "HH:mm"};

    /** A failure the client is told about as status "F" with this message. */
    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private final HttpServer http;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, TreeMap<Integer, JSONObject>> rows = new HashMap<>();
    private final JSONArray rms, families, mobilizations, videos, logs, notifications;
    private final JSONObject masters;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>(), otpPurpose = new HashMap<>(), lastOtp = new HashMap<>();
    private final Set<String> resetAllowed = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId, issued, lastStamp;

    public static CrmServer start(int port) throws Exception {
        return start(port, null);
    }

    /** seedPath null: seed.json from the class path beside this class, else stubs/server/backend/seed.json. */
    public static CrmServer start(int port, String seedPath) throws Exception {
        String seed;
        if (seedPath != null) {
            seed = new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8);
        } else {
            try (InputStream in = CrmServer.class.getResourceAsStream("seed.json")) {
                seed = in != null ? new String(in.readAllBytes(), UTF_8)
                        : new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), UTF_8);
            }
        }
        return new CrmServer(port, new JSONObject(seed));
    }

    public static void main(String[] args) throws Exception {
        CrmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("CrmServer listening on http://127.0.0.1:" + server.getPort() + "/api/CRM/");
    }

    private CrmServer(int port, JSONObject seed) throws Exception {
        nextId = maxId(seed, null) + 1;
        JSONArray seedUsers = seed.getJSONArray("Users");
        for (int i = 0; i < seedUsers.length(); i++)
            users.put(seedUsers.getJSONObject(i).getString("UserID"), seedUsers.getJSONObject(i));
        for (String kind : ID_KEY.keySet()) {
            TreeMap<Integer, JSONObject> map = new TreeMap<>();
            JSONArray list = seed.getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = list.getJSONObject(i).put("_t", 0L);
                for (String child : CHILDREN.get(kind))
                    if (!row.has(child)) row.put(child, new JSONArray());
                map.put(row.getInt(ID_KEY.get(kind)), row);
            }
            rows.put(kind, map);
        }
        logs = seed.getJSONArray("ActivityLogs");
        notifications = seed.getJSONArray("Notifications");
        for (JSONArray a : new JSONArray[]{logs, notifications})
            for (int i = 0; i < a.length(); i++) a.getJSONObject(i).put("_t", 0L);
        rms = seed.getJSONArray("RMs");
        families = seed.getJSONArray("Families");
        mobilizations = seed.getJSONArray("Mobilizations");
        videos = seed.getJSONArray("Videos");
        masters = seed.getJSONObject("Masters");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last OTP "sent" (logged) to this user, or null. */
    public synchronized String lastOtp(String userId) {
        return lastOtp.get(userId);
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String name = path.endsWith("/" + REG_KEY) ? REG_KEY : path.substring(path.lastIndexOf('/') + 1);
            if (ex.getRequestMethod().equals("GET")) {
                String query = ex.getRequestURI().getRawQuery();
                String file = name.equals("CRM_GetImage") && query != null && query.startsWith("ImageUrl=")
                        ? URLDecoder.decode(query.substring(9), UTF_8)
                        : path.endsWith("/Files/" + name) ? URLDecoder.decode(name, UTF_8) : null;
                byte[] bytes;
                synchronized (this) {
                    bytes = file == null ? null : files.get(file);
                }
                System.out.println("CrmServer GET " + path + (bytes == null ? " -> not found" : ""));
                if (bytes == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
                else send(ex, 200, URLConnection.guessContentTypeFromName(file) == null ? "application/octet-stream"
                        : URLConnection.guessContentTypeFromName(file), bytes);
                return;
            }
            Map<String, String> p = new HashMap<String, String>() {
                @Override
                public String get(Object key) {
                    return getOrDefault(key, "");
                }
            };
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
                p.put(key, RAW.contains(key) ? value : decrypt(value));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.length() - name.length());
            JSONObject reply;
            synchronized (this) {
                try {
                    reply = dispatch(name, p, base);
                } catch (Fail f) {
                    reply = new JSONObject().put("status", "F").put("message", f.getMessage());
                }
            }
            System.out.println("CrmServer POST " + name + (reply == null ? " -> not found" : " -> " + reply.getString("status")));
            if (reply == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Undoes EncryptionDecryption.encryptAsBase64; a value that isn't such a cipher text is taken as it is. */
    static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("JmfsCrmFieldKey!".getBytes(UTF_8), "AES"),
                    new IvParameterSpec("JmfsCrmFieldIV16".getBytes(UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private JSONObject dispatch(String name, Map<String, String> p, String base) throws Exception {
        switch (name) {
            case "CheckUserLogin": return login(p);
            case "CRMVerifyOTP": return verifyOtp(p);
            case "CRMPattern":
                user(p).put("PassCode", p.get("PassCode"));
                return ok("Pattern saved");
            case "CRM_ChangePassword": {
                JSONObject u = user(p);
                if (!u.getString("Password").equals(p.get("OldPassword"))) throw new Fail("Old password is incorrect");
                u.put("Password", p.get("NewPassword")).put("ForcePasswordChange", false);
                return ok("Password changed successfully");
            }
            case "CRM_ForgetPassword": {
                JSONObject u = user(p);
                if (!resetAllowed.remove(u.getString("UserID"))) throw new Fail("Verify the OTP first");
                u.put("Password", p.get("NewPassword"));
                return ok("Password reset successfully. Login with the new password");
            }
            case REG_KEY:
                user(p).put("RegistrationKey", p.get("TokenID"));
                return ok("Registration key saved");
            case "CRM_SaveImage":
                files.put(p.get("IFACode") + ".png", Base64.getMimeDecoder().decode(p.get("Image")));
                return ok("Profile picture saved");
            case "CRM_GetInitialData": return sync(user(p), "Data loaded successfully", 0, true);
            case "CRM_GetDifferentialData": {
                JSONObject reply = sync(user(p), "Data refreshed successfully", since(p), false);
                reply.getJSONObject("data").put("UserInfo", new JSONArray().put(user(p).getJSONObject("UserInfo")));
                return reply;
            }
            case "CRM_ActivityLog":
                user(p);
                return ok("").put("data", new JSONObject().put("ActivityLogs", strip(logs)));
            case "CRM_VideoList":
                user(p);
                return ok("").put("data", new JSONObject().put("Videos", videos));
            case "CRM_GetAllRM": return searchRm(p);
            case "CRM_GetAddFamilyMaster": return family(p);
            case "CRM_ValidateDuplicateLead": return duplicateLeads(p);
            case "CRM_AddLead": return addLead(p);
            case "CRM_ReactivateLead": return reactivateLead(p);
            case "CRM_ConvertLead": return convertLead(p);
            case "SaveNotes": return saveNote(p);
            case "CRM_AddUpdateEvent": return addEvent(p);
            case "UpdateAndOutcomeOfEvent": return outcome(p);
            case "CRMCancelEvent": return cancelEvent(p);
            case "CRM_AddEditEventMOM": return mom(p);
            case "CRM_AddEditTask": return addTask(p);
            case "CRM_TaskStatusUpdate": return taskStatus(p);
            case "CRM_AddReimbursement": return saveClaim(p, base, false);
            case "CRM_UpdateReimbursement": return saveClaim(p, base, true);
            case "CRM_CancelReimbursement": return cancelClaim(p);
            case "CRMGetMobilization": return listMobilization(p);
            case "CRMAddEditMobilization": return saveMobilization(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- login, OTP, passwords

    private JSONObject login(Map<String, String> p) throws Exception {
        String id = p.get("UserID");
        JSONObject u = users.get(id);
        boolean reset = "3".equals(p.get("Flag"));
        if (reset) {
            Date joined = date(p.get("UserPWD"));
            if (u == null || joined == null || !fmt(joined, D).equals(u.getString("DateOfJoining")))
                throw new Fail("User ID and date of joining do not match");
        } else if (u == null || !u.getString("Password").equals(p.get("UserPWD"))) {
            throw new Fail("Invalid User ID or Password");
        }
        sendOtp(id, reset ? "reset" : "login");
        return ok("OTP has been sent to your registered mobile number");
    }

    private void sendOtp(String id, String purpose) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(id, otp);
        otpPurpose.put(id, purpose);
        lastOtp.put(id, otp);
        System.out.println("CrmServer SMS to user " + id + " from VM-JMSERV: Your OTP is: " + otp);
    }

    private JSONObject verifyOtp(Map<String, String> p) throws Exception {
        String id = p.get("UserID");
        JSONObject u = users.get(id);
        if (u == null) throw new Fail("Invalid user");
        if ("2".equals(p.get("Flag"))) {
            if (!otpPurpose.containsKey(id)) throw new Fail("Login again to get an OTP");
            sendOtp(id, otpPurpose.get(id));
            return ok("OTP has been sent again");
        }
        if (otps.get(id) == null || !otps.get(id).equals(p.get("OTP"))) throw new Fail("Invalid OTP");
        otps.remove(id);
        if ("reset".equals(otpPurpose.remove(id))) resetAllowed.add(id);
        else if (u.optBoolean("ForcePasswordChange")) return ok("Change your password to continue").put("id", "1");
        JSONArray pattern = new JSONArray();
        if (!u.optString("PassCode").isEmpty()) pattern.put(new JSONObject().put("PassCode", u.getString("PassCode")));
        return ok("OTP verified").put("data", new JSONObject()
                .put("UserInfo", new JSONArray().put(u.getJSONObject("UserInfo")))
                .put("GroupMapped", u.getJSONArray("GroupMapped"))
                .put("PatternMapped", pattern));
    }

    // ---------------------------------------------------------------- sync block

    /** The sync reply: parents changed since `since` with all their children, logs and notifications newer than it. */
    private JSONObject sync(JSONObject user, String message, long since, boolean full) throws Exception {
        JSONObject data = new JSONObject();
        for (String key : SYNC) data.put(key, new JSONArray());
        for (String kind : new String[]{"Lead", "Reimbursements", "Event"})
            for (JSONObject row : rows.get(kind).values())
                if (full || row.getLong("_t") >= since) emit(kind, row, data);
        for (String key : new String[]{"ActivityLogs", "Notifications"}) {
            JSONArray list = key.equals("ActivityLogs") ? logs : notifications;
            for (int i = 0; i < list.length(); i++)
                if (full || list.getJSONObject(i).getLong("_t") >= since) data.getJSONArray(key).put(copy(list.getJSONObject(i)));
        }
        if (full) {
            for (Iterator<String> it = masters.keys(); it.hasNext(); ) {
                String key = it.next();
                data.put(key, masters.get(key));
            }
            data.put("UserInfo", new JSONArray().put(user.getJSONObject("UserInfo")));
        }
        data.put("LastUpdatedTime", watermark());
        return ok(message).put("data", data);
    }

    private void emit(String kind, JSONObject row, JSONObject data) throws Exception {
        JSONObject out = copy(row);
        for (String child : CHILDREN.get(kind)) {
            JSONArray list = (JSONArray) out.remove(child);
            for (int i = 0; i < list.length(); i++) data.getJSONArray(child).put(list.get(i));
        }
        data.getJSONArray(kind).put(out);
    }

    private static JSONObject copy(JSONObject row) throws Exception {
        JSONObject out = new JSONObject(row.toString());
        out.remove("_t");
        return out;
    }

    private static JSONArray strip(JSONArray list) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) out.put(copy(list.getJSONObject(i)));
        return out;
    }

    /**
     * Change time of a row: never before the last watermark handed out, so no change falls behind one. The clock is
     * read through new Date(): inside Robolectric's sandbox a direct System.currentTimeMillis() gets its fake clock.
     */
    private long stamp() {
        long t = Math.max(new Date().getTime(), issued);
        lastStamp = Math.max(lastStamp, t);
        return t;
    }

    /**
     * A whole second after every change made so far; later changes are stamped at or after it. Several writes within
     * one second push it a second ahead each, which real time then catches up with.
     */
    private String watermark() {
        issued = Math.max(issued, Math.max(new Date().getTime() / 1000 * 1000, lastStamp / 1000 * 1000 + 1000));
        return fmt(new Date(issued), DT);
    }

    private static long since(Map<String, String> p) {
        SimpleDateFormat f = new SimpleDateFormat(DT, Locale.ENGLISH);
        try {
            return f.parse(p.get("LastUpdatedTime")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private void log(String type, String name, long amount, int fieldId, String message) throws Exception {
        logs.put(new JSONObject().put("Name", name).put("Amount", amount).put("FieldID", fieldId)
                .put("ActMessage", message).put("Type", type).put("LogTime", now()).put("_t", stamp()));
    }

    private JSONObject touch(JSONObject row) throws Exception {
        return row.put("_t", stamp());
    }

    // ---------------------------------------------------------------- leads, families, RMs

    private JSONObject searchRm(Map<String, String> p) throws Exception {
        String self = user(p).getString("UserID"), text = p.get("SearchVal").trim().toLowerCase(Locale.ENGLISH);
        JSONArray found = new JSONArray();
        for (int i = 0; i < rms.length(); i++) {
            JSONObject rm = rms.getJSONObject(i);
            String code = String.valueOf(rm.getInt("EmpCode"));
            if (!code.equals(self) && !text.isEmpty()
                    && (rm.getString("EmpName").toLowerCase(Locale.ENGLISH).contains(text) || code.equals(text)))
                found.put(rm);
        }
        return ok("").put("data", new JSONObject().put("RMSearch", found));
    }

    private JSONObject family(Map<String, String> p) throws Exception {
        user(p);
        String group = p.get("BusGroup");
        JSONArray found = new JSONArray();
        if ("2".equals(p.get("Flag"))) {
            String name = p.get("FMName").trim();
            if (name.isEmpty()) throw new Fail("Enter the family name");
            for (int i = 0; i < families.length(); i++)
                if (families.getJSONObject(i).getString("FamilyName").equalsIgnoreCase(name)
                        && sameGroup(families.getJSONObject(i), group)) throw new Fail("Family already exists");
            JSONObject family = new JSONObject().put("FamilyID", String.valueOf(nextId++)).put("FamilyName", name)
                    .put("BusGroup", group).put("Address", p.get("FMAddress"));
            families.put(family);
            found.put(family);
        } else {
            String text = p.get("SearchVal").trim().toLowerCase(Locale.ENGLISH);
            for (int i = 0; i < families.length(); i++) {
                JSONObject family = families.getJSONObject(i);
                if (!text.isEmpty() && family.getString("FamilyName").toLowerCase(Locale.ENGLISH).contains(text)
                        && sameGroup(family, group)) found.put(family);
            }
        }
        return ok("Family details saved").put("data", new JSONObject().put("FamilyMaster", found));
    }

    private static boolean sameGroup(JSONObject family, String group) {
        return group.isEmpty() || family.optString("BusGroup").isEmpty() || family.optString("BusGroup").equals(group);
    }

    private JSONObject duplicateLeads(Map<String, String> p) throws Exception {
        user(p);
        int self = num(p.get("LeadID"));
        boolean company = "2".equals(p.get("ClientType")), blocking = false;
        JSONArray found = new JSONArray();
        for (JSONObject l : rows.get("Lead").values()) {
            if (l.getInt("LeadID") == self) continue;
            boolean strong = same(s(l, "PAN"), p.get("Pan")) || same(s(l, "EmailID"), p.get("EmailID"))
                    || same(s(l, "Mobile"), p.get("Mobile"));
            boolean weak = same(s(l, "Telephone"), p.get("Tel")) || (company ? same(s(l, "CompanyName"), p.get("CompanyName"))
                    : same(s(l, "FirstName"), p.get("FirstName")) && s(l, "LastName").equalsIgnoreCase(p.get("LastName").trim()));
            if (strong || weak) {
                found.put(new JSONObject().put("Name", leadName(l)).put("Email", s(l, "EmailID")).put("MobileNo", s(l, "Mobile"))
                        .put("TelOff", s(l, "Telephone")).put("TelResi", ""));
                blocking |= strong;
            }
        }
        if (found.length() == 0) return ok("No duplicate lead found");
        return new JSONObject().put("status", "F").put("message", "Similar leads found").put("data", new JSONObject()
                .put("EmployeeSearch", found)
                .put("IgnoreStatus", new JSONArray().put(new JSONObject().put("IgnoreStatus", blocking ? 0 : 1))));
    }

    private JSONObject addLead(Map<String, String> p) throws Exception {
        JSONObject u = user(p);
        int uid = u.getInt("UserID");
        boolean edit = "2".equals(p.get("Flag"));
        JSONObject l;
        if (edit) {
            l = find("Lead", p.get("LeadID"));
            l.put("ModifiedBy", String.valueOf(uid)).put("ModifiedDate", now());
        } else {
            l = new JSONObject().put("LeadID", (int) nextId++).put("LeadType", "NEW").put("ISACTIVE", 1).put("IsAssign", "Y")
                    .put("IsReactivable", 0).put("MakerID", uid).put("MakerName", u.getJSONObject("UserInfo").getString("UserName"))
                    .put("MakerDate", now()).put("DateOfAssigned", now()).put("ModifiedBy", JSONObject.NULL)
                    .put("ModifiedDate", now()).put("SecondryRM", JSONObject.NULL).put("SecondryRMName", JSONObject.NULL)
                    .put("EquityFlag", JSONObject.NULL).put("PartyCode", JSONObject.NULL).put("AUMFlag", JSONObject.NULL)
                    .put("ReportLink", JSONObject.NULL).put("Pincode", JSONObject.NULL).put("LeadNotes", new JSONArray());
            rows.get("Lead").put(l.getInt("LeadID"), l);
        }
        int id = l.getInt("LeadID"), rm = p.get("RMCode").trim().isEmpty() ? uid : num(p.get("RMCode"));
        Date dob = date(p.get("DOB"));
        l.put("FirstName", p.get("FirstName")).put("MiddleName", p.get("MiddleName")).put("LastName", p.get("LastName"))
                .put("CompanyName", p.get("CompanyName")).put("EmailID", p.get("EmailID")).put("Mobile", p.get("Mobile"))
                .put("Telephone", p.get("TelOff")).put("PAN", p.get("PanNo")).put("Address", p.get("Address"))
                .put("ClientType", num(p.get("ClientType"))).put("FamilyID", p.get("FamilyID"))
                .put("FamilyName", familyName(p.get("FamilyID"))).put("LeadSourceID", num(p.get("LeadSourceID")))
                .put("LeadSourceDetails", p.get("LeadSourceDetails")).put("SectorID", num(p.get("SectorID")))
                .put("NetWorthID", blank(p.get("NetworthID")) ? JSONObject.NULL : num(p.get("NetworthID")))
                .put("RiskProfilingID", blank(p.get("RiskProfiling")) ? JSONObject.NULL : num(p.get("RiskProfiling")))
                .put("BUSGroup", busGroup(u, p.get("BusGroup"))).put("PrimaryRM", rm).put("PrimaryRMName", rmName(u, rm))
                .put("DateOfBirth", dob == null ? JSONObject.NULL : fmt(dob, DT)).put("LeadSortDate", now());
        // The map's pin: the 6-digit PIN in the address the app sends.
        java.util.regex.Matcher pin = java.util.regex.Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(p.get("Address"));
        if (pin.find()) l.put("Pincode", Integer.parseInt(pin.group()));
        JSONArray products = new JSONArray();
        for (String product : p.get("Product").split(","))
            if (!product.trim().isEmpty()) products.put(new JSONObject().put("LEADID", id).put("ProductID", num(product)));
        l.put("LeadProducts", products);
        touch(l);
        log("LEAD", leadName(l), 0, id, edit ? "Lead details updated" : "New lead added");
        return sync(u, edit ? "Lead updated successfully" : "Lead added successfully", since(p), false);
    }

    private JSONObject reactivateLead(Map<String, String> p) throws Exception {
        JSONObject u = user(p), l = find("Lead", p.get("LeadID"));
        if (!"N".equalsIgnoreCase(s(l, "IsAssign")) || l.optInt("IsReactivable") != 1)
            throw new Fail("This lead can't be reactivated");
        l.put("IsAssign", "Y").put("IsReactivable", 0).put("ISACTIVE", 1).put("DateOfAssigned", now())
                .put("PrimaryRM", u.getInt("UserID")).put("PrimaryRMName", rmName(u, u.getInt("UserID")))
                .put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now()).put("LeadSortDate", now());
        touch(l);
        log("LEAD", leadName(l), 0, l.getInt("LeadID"), "Lead reactivated");
        return sync(u, "Lead reactivated successfully", since(p), false);
    }

    private JSONObject convertLead(Map<String, String> p) throws Exception {
        JSONObject u = user(p), l = find("Lead", p.get("LeadID"));
        String party = p.get("PartyCode").trim();
        if (party.isEmpty()) throw new Fail("Enter the party code");
        if ("EXISTING".equalsIgnoreCase(l.getString("LeadType"))) throw new Fail("This lead is already a customer");
        // The lead turns out to be an existing client (LeadConversion finds the client by party code): it joins
        // that client and leaves the lead list (ISACTIVE 0, which also closes its details on the phone).
        JSONObject client = null;
        for (JSONObject other : rows.get("Lead").values())
            if ("EXISTING".equalsIgnoreCase(s(other, "LeadType")) && party.equalsIgnoreCase(s(other, "PartyCode"))) client = other;
        if (client == null) throw new Fail("No client with this party code");
        l.put("ISACTIVE", 0).put("PartyCode", party).put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now());
        touch(l);
        log("LEAD", leadName(l), 0, l.getInt("LeadID"), "Lead converted to client " + leadName(client));
        return sync(u, "Lead converted to client successfully", since(p), false);
    }

    private JSONObject saveNote(Map<String, String> p) throws Exception {
        JSONObject u = user(p), l = find("Lead", p.get("LeadID"));
        if (blank(p.get("Note"))) throw new Fail("Enter a note");
        l.getJSONArray("LeadNotes").put(new JSONObject().put("LeadId", l.getInt("LeadID")).put("NoteId", (int) nextId++)
                .put("Note", p.get("Note")).put("CreateDate", now()));
        touch(l);
        log("LEAD", leadName(l), 0, l.getInt("LeadID"), "Note added");
        return sync(u, "Note saved successfully", since(p), false);
    }

    // ---------------------------------------------------------------- events and tasks

    private JSONObject newEvent(JSONObject u, String type) throws Exception {
        JSONObject e = new JSONObject().put("EventID", (int) nextId++).put("EventType", type).put("EventName", "")
                .put("EventTitle", "").put("LeadID", 0).put("EventLocation", "").put("EventRemark", "").put("EventDescription", "")
                .put("EventFollowUp", "").put("EventCorpus", "").put("OutComeDescription", "").put("OutComeFlag", "")
                .put("OutComeStatus", "").put("OutComeOtherComment", "").put("OutComeAmount", 0).put("PersonMeetDesignation", "")
                .put("EventStatus", "PLANNED").put("MakerID", u.getString("UserID")).put("MakerDate", now())
                .put("ModifiedBy", "").put("ModifiedDate", "");
        for (String child : CHILDREN.get("Event")) e.put(child, new JSONArray());
        rows.get("Event").put(e.getInt("EventID"), e);
        return e;
    }

    private JSONObject addEvent(Map<String, String> p) throws Exception {
        JSONObject u = user(p);
        int leadId = num(p.get("EventLeadId"));
        JSONObject lead = leadId == 0 ? null : find("Lead", p.get("EventLeadId"));
        Date start = date(p.get("EventStartDate")), end = date(p.get("EventEndDate"));
        if (start == null) throw new Fail("Enter the event date and time");
        String type = p.get("EventType").toUpperCase(Locale.ENGLISH);
        JSONObject e;
        if ("2".equals(p.get("Flag"))) {
            e = find("Event", p.get("EventID"));
            e.put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now());
        } else {
            e = newEvent(u, type);
        }
        int id = e.getInt("EventID");
        e.put("EventType", type).put("LeadID", leadId).put("EventTitle", lead == null ? type : leadName(lead))
                .put("EventLocation", p.get("EventLocation")).put("EventFollowUp", p.get("FollowUp"))
                .put("EventDate", fmt(start, D)).put("EventStartTime", fmt(start, T)).put("EventEndTime", fmt(end == null ? start : end, T));
        JSONArray group = new JSONArray();
        for (String emp : p.get("GroupUsers").split(","))
            if (!emp.trim().isEmpty())
                group.put(new JSONObject().put("EventID", id).put("EmpID", num(emp)).put("EmpName", rmName(u, num(emp))));
        e.put("GroupAssigneEvents", group);
        touch(e);
        String what = type.equals("CALL") ? "Call" : "Meeting";
        log(type, lead == null ? what : leadName(lead), 0, id, what + " planned for " + fmt(start, "dd MMM yyyy hh:mm a"));
        return sync(u, what + " saved successfully", since(p), false).put("id", String.valueOf(id));
    }

    private JSONObject outcome(Map<String, String> p) throws Exception {
        JSONObject u = user(p), e = find("Event", p.get("EventId"));
        int status = num(p.get("EventStatus"));
        long amount = (long) dec(p.get("OutComeAmount"));
        e.put("EventName", p.get("EventName")).put("OutComeDescription", p.get("EventDescription")).put("OutComeFlag", "Y")
                .put("OutComeStatus", String.valueOf(status)).put("EventCorpus", p.get("OutComeCorpus")).put("OutComeAmount", amount)
                .put("OutComeOtherComment", p.get("OutComeOtherComment")).put("EventRemark", p.get("LeadRemark"))
                .put("EventStatus", "COMPLETED").put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now());
        JSONArray products = new JSONArray();
        for (String item : p.get("EventProduct").split(",")) {
            if (item.trim().isEmpty()) continue;
            int dash = item.indexOf('-');
            products.put(new JSONObject().put("EventID", e.getInt("EventID")).put("ProductID", num(dash < 0 ? item : item.substring(0, dash)))
                    .put("ProdDesc", dash < 0 ? "" : item.substring(dash + 1)));
        }
        e.put("EventProducts", products);
        touch(e);
        JSONObject lead = rows.get("Lead").get(e.getInt("LeadID"));
        if (lead != null && (status == 6 || status == 7)) {
            // "Close Lead" / "Lead Not Interested": the lead leaves the RM and can be reactivated.
            touch(lead.put("IsAssign", "N").put("IsReactivable", 1).put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now()));
        }
        String statusName = "";
        JSONArray statuses = masters.getJSONArray("StatusForEvent");
        for (int i = statuses.length() - 1; i >= 0; i--)
            if (statuses.getJSONObject(i).getInt("ID") == status) statusName = statuses.getJSONObject(i).getString("Name");
        log(e.getString("EventType"), lead == null ? e.getString("EventTitle") : leadName(lead), amount, e.getInt("EventID"),
                "Outcome: " + statusName);
        return sync(u, "Outcome saved successfully", since(p), false);
    }

    private JSONObject cancelEvent(Map<String, String> p) throws Exception {
        JSONObject u = user(p), e = find("Event", p.get("EventID"));
        if (!e.getString("EventStatus").matches("PLANNED|PENDING")) throw new Fail("Only a planned event can be cancelled");
        touch(e.put("EventStatus", "CANCELLED").put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now()));
        log(e.getString("EventType"), e.getString("EventTitle"), 0, e.getInt("EventID"), "Cancelled");
        // Parsed by hand by the client: data.Event holds only this event.
        JSONObject data = new JSONObject();
        for (String key : SYNC) data.put(key, new JSONArray());
        emit("Event", e, data);
        return ok((e.getString("EventType").equals("CALL") ? "Call" : "Meeting") + " cancelled successfully").put("data", data);
    }

    private JSONObject mom(Map<String, String> p) throws Exception {
        JSONObject u = user(p), e = find("Event", p.get("EventID"));
        int id = e.getInt("EventID");
        JSONArray entries = new JSONArray(), attendees = new JSONArray();
        for (String entry : p.get("TypeOfEntryData").split("\\|")) {
            String[] part = entry.split("~", 3);
            if (part.length < 3) continue;
            Date time = date(part[1]);
            entries.put(new JSONObject().put("ID", (int) nextId++).put("EventID", id).put("TypeOfEntry", part[0])
                    .put("EntryTime", fmt(time == null ? new Date() : time, DT)).put("EntryText", part[2]));
        }
        for (String emp : p.get("Assignees").split("~"))
            if (!emp.trim().isEmpty())
                attendees.put(new JSONObject().put("ID", (int) nextId++).put("EventID", id).put("RMCode", String.valueOf(num(emp))));
        e.put("EventMOM", entries).put("EventAttendees", attendees).put("EventNotes", new JSONArray()
                .put(new JSONObject().put("ID", (int) nextId++).put("EventID", id).put("Notes", p.get("Notes"))));
        touch(e);
        log(e.getString("EventType"), e.getString("EventTitle"), 0, id, "Minutes of meeting recorded");
        return sync(u, "Minutes of meeting saved successfully", since(p), false);
    }

    private JSONObject addTask(Map<String, String> p) throws Exception {
        JSONObject u = user(p);
        Date day = date(p.get("TaskDate")), start = date(p.get("TaskStartTime")), end = date(p.get("TaskEndTime"));
        if (day == null || start == null) throw new Fail("Enter the task date and time");
        int leadId = num(p.get("TaskLeadID"));
        JSONObject lead = leadId == 0 ? null : find("Lead", p.get("TaskLeadID"));
        boolean edit = "2".equals(p.get("Flag"));
        JSONObject e;
        if (edit) {
            e = find("Event", p.get("TaskID"));
            e.put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now());
        } else {
            e = newEvent(u, "TASK");
        }
        e.put("EventTitle", p.get("TaskTitle")).put("EventDescription", p.get("TaskDetail")).put("LeadID", leadId)
                .put("EventName", lead == null ? "" : leadName(lead)).put("EventDate", fmt(day, D))
                .put("EventStartTime", fmt(start, T)).put("EventEndTime", fmt(end == null ? start : end, T));
        touch(e);
        log("TASK", p.get("TaskTitle"), 0, e.getInt("EventID"), edit ? "Task updated" : "Task added for " + fmt(day, "dd MMM yyyy"));
        return sync(u, edit ? "Task updated successfully" : "Task added successfully", since(p), false);
    }

    private JSONObject taskStatus(Map<String, String> p) throws Exception {
        JSONObject u = user(p), e = find("Event", p.get("TaskID"));
        String status = "1".equals(p.get("FlagID")) ? "COMPLETED" : "3".equals(p.get("FlagID")) ? "CANCELLED" : null;
        if (status == null) throw new Fail("Unknown task status");
        if (!e.getString("EventStatus").matches("PLANNED|PENDING")) throw new Fail("Only a planned task can be changed");
        touch(e.put("EventStatus", status).put("ModifiedBy", u.getString("UserID")).put("ModifiedDate", now()));
        String done = status.equals("COMPLETED") ? "completed" : "cancelled";
        log("TASK", e.getString("EventTitle"), 0, e.getInt("EventID"), "Task " + done);
        return sync(u, "Task " + done + " successfully", since(p), false);
    }

    // ---------------------------------------------------------------- reimbursements

    private JSONObject saveClaim(Map<String, String> p, String base, boolean update) throws Exception {
        JSONObject u = user(p), type = null;
        int uid = u.getInt("UserID"), expense = num(p.get("Expense"));
        JSONArray types = masters.getJSONArray("ReimbursementType");
        for (int i = 0; i < types.length(); i++)
            if (types.getJSONObject(i).getInt("Exp_Code") == expense) type = types.getJSONObject(i);
        if (type == null) throw new Fail("Unknown expense type");
        JSONObject r;
        int detailId;
        if (update) {
            r = find("Reimbursements", p.get("ReimburseID"));
            if (!r.getString("ReimbStatus").matches("P|PU")) throw new Fail("Only a pending claim can be edited");
            detailId = blank(p.get("ReimburseDetailID")) || num(p.get("ReimburseDetailID")) == 0
                    ? (int) nextId++ : num(p.get("ReimburseDetailID"));
        } else {
            r = new JSONObject().put("ReimbID", (int) nextId++).put("ReimbRM", uid).put("Reimb_MkrId", uid)
                    .put("ReimbClaimedDate", now()).put("ReimbVoucherDate", "").put("ReimbVoucherNo", "")
                    .put("BillID", JSONObject.NULL).put("BillPath", JSONObject.NULL);
            detailId = (int) nextId++;
            rows.get("Reimbursements").put(r.getInt("ReimbID"), r);
        }
        int id = r.getInt("ReimbID");
        if (!blank(p.get("FileData"))) {
            String file = id + "_" + (blank(p.get("FileName")) ? "bill" : p.get("FileName").replaceAll("[/\\\\]", "_"));
            files.put(file, Base64.getMimeDecoder().decode(p.get("FileData")));
            r.put("BillID", (int) nextId++).put("BillPath", base + "Files/" + URLEncoder.encode(file, UTF_8).replace("+", "%20"));
        }
        JSONArray domestic = new JSONArray();
        int extra = 0;
        for (String item : p.get("Local_Exp").split(",")) {
            String[] part = item.split("~");
            if (part.length < 3) continue;
            domestic.put(new JSONObject().put("DomConID", (int) nextId++).put("ReimbID", id).put("DomExpType", "L").put("Details", "")
                    .put("TravelFrom", part[0]).put("TravelTo", part[1]).put("Amount", num(part[2])));
            extra += num(part[2]);
        }
        for (String item : p.get("Other_Exp").split(",")) {
            String[] part = item.split("~");
            if (part.length < 2) continue;
            domestic.put(new JSONObject().put("DomConID", (int) nextId++).put("ReimbID", id).put("DomExpType", "O")
                    .put("Details", part[0]).put("TravelFrom", "").put("TravelTo", "").put("Amount", num(part[1])));
            extra += num(part[1]);
        }
        JSONArray events = new JSONArray();
        for (String event : p.get("EventID").split(","))
            if (num(event) != 0)
                events.put(new JSONObject().put("REM_ID", (int) nextId++).put("REM_ReimbID", id).put("REM_EventID", num(event)));
        int amount = num(p.get("Amount")), hotel = num(p.get("Amount_B"));
        boolean needsFile = expense == 7 || expense == 10;
        r.put("ReimbExpenseID", expense).put("ReimbExpenseName", type.getString("Exp_Name"))
                .put("ReimbExpenseDescription", type.getString("Exp_Description"))
                .put("ReimbStatus", needsFile && r.isNull("BillPath") ? "PU" : "P")
                .put("ReimbNetAmount", amount).put("ReimbGrossAmount", num(p.get("GrossAmt"))).put("ReimbPersonalAmount", num(p.get("PersonalAmt")))
                .put("ReimbAmountB", hotel).put("TotalAmount", amount + hotel + extra).put("Nights", num(p.get("Nights")))
                .put("ReimbFromDate", dt(p.get("FromDt"), JSONObject.NULL)).put("ReimbToDate", dt(p.get("ToDt"), JSONObject.NULL))
                .put("Reimb_PLID", num(p.get("PolicyID"))).put("ReimbTravelFrom", p.get("TravelFrom"))
                .put("ReimbTravelTo", p.get("TravelUpto")).put("ReimbBookBySelfTravel", p.get("BookBySelfTravel"))
                .put("ReimbBookBySelfHotel", p.get("BookBySelfHotel")).put("ReimbVehicleType", p.get("VehType"))
                .put("ReimbKMTravelled", num(p.get("KM"))).put("ReimbPartialAmountCont", 0).put("ReimbPArtialAmount", 0)
                .put("ReimbSectorName", p.get("Sector")).put("ReimbTravelDateDomestic", dt(p.get("TravelDt"), ""))
                .put("ReimbToTravelDateDomestic", dt(p.get("TravelDtTo"), "")).put("ReimbTravelClass", p.get("ClassTravel"))
                .put("ReimbStayRelHotel", p.get("PlaceStay")).put("ReimbCityRelHotel", p.get("City"))
                .put("ReimbHotelName", p.get("Hotel")).put("MobileNo", p.get("MobileNo"))
                .put("ReasonForDelay", p.get("ReasonForDelay")).put("CertificationName", p.get("CertificationName"))
                .put("EnrollNo", p.get("EnrollNo"))
                .put("ReimbursementDetail", new JSONArray().put(new JSONObject().put("ReimbDetailID", detailId).put("ReimbID", id)
                        .put("ReimbRemark", p.get("Remark"))))
                .put("ReimbursementDomesticConveyance", domestic).put("ReimbursementEvents", events);
        touch(r);
        log("REIMBURSEMENT", type.getString("Exp_Name"), r.getInt("TotalAmount"), id, update ? "Claim updated" : "Claim submitted");
        return sync(u, update ? "Claim updated successfully" : "Claim submitted successfully", since(p), false);
    }

    private JSONObject cancelClaim(Map<String, String> p) throws Exception {
        JSONObject u = user(p), r = find("Reimbursements", p.get("ReimbID"));
        if (!r.getString("ReimbStatus").matches("P|PU")) throw new Fail("Only a pending claim can be cancelled");
        touch(r.put("ReimbStatus", "R"));
        log("REIMBURSEMENT", r.getString("ReimbExpenseName"), r.getInt("TotalAmount"), r.getInt("ReimbID"), "Claim cancelled");
        return sync(u, "Claim cancelled successfully", since(p), false);
    }

    // ---------------------------------------------------------------- mobilisation

    private JSONObject listMobilization(Map<String, String> p) throws Exception {
        String uid = user(p).getString("UserID");
        JSONArray out = new JSONArray();
        for (int i = 0; i < mobilizations.length(); i++) {
            JSONObject m = mobilizations.getJSONObject(i);
            if (!m.getString("UserID").equals(uid)) continue;
            JSONObject lead = rows.get("Lead").get(m.getInt("LeadID"));
            out.put(new JSONObject().put("ID", m.getInt("ID")).put("LeadID", m.getInt("LeadID"))
                    .put("ClientName", lead == null ? "" : leadName(lead)).put("ClientType", m.getString("ClientType"))
                    .put("ProductID", m.getInt("ProductID")).put("ProductName", mobilizationProduct(m.getInt("ProductID")))
                    .put("EstimatedMobilization", m.getDouble("EstimatedMobilization"))
                    .put("ConfirmedMobilization", m.getDouble("ConfirmedMobilization")));
        }
        return ok("").put("data", new JSONObject().put("ProductLevelMobilization", out));
    }

    private JSONObject saveMobilization(Map<String, String> p) throws Exception {
        String uid = user(p).getString("UserID");
        find("Lead", p.get("LeadID"));
        if (mobilizationProduct(num(p.get("ProductID"))) == null) throw new Fail("Unknown product");
        JSONObject m = null;
        int id = num(p.get("ProductMobID"));
        for (int i = 0; i < mobilizations.length(); i++)
            if (mobilizations.getJSONObject(i).getInt("ID") == id) m = mobilizations.getJSONObject(i);
        if (id != 0 && m == null) throw new Fail("Mobilisation not found");
        if (m == null) mobilizations.put(m = new JSONObject().put("ID", (int) nextId++).put("UserID", uid));
        m.put("LeadID", num(p.get("LeadID"))).put("ProductID", num(p.get("ProductID"))).put("ClientType", p.get("ClientType"))
                .put("EstimatedMobilization", dec(p.get("EstimatedMobi"))).put("ConfirmedMobilization", dec(p.get("ConfirmedMobi")));
        // The client's save runner reads the data block (LastUpdatedTime) but this save sends no LastUpdatedTime:
        // the block holds the changes made since the last sync handed out.
        return sync(user(p), id == 0 ? "Mobilisation added successfully" : "Mobilisation updated successfully", issued, false);
    }

    private String mobilizationProduct(int id) throws Exception {
        JSONArray products = masters.getJSONArray("MobilizationProducts");
        for (int i = 0; i < products.length(); i++)
            if (products.getJSONObject(i).getInt("ID") == id) return products.getJSONObject(i).getString("ProductName");
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("status", "S").put("message", message);
    }

    private JSONObject user(Map<String, String> p) {
        JSONObject u = users.get(p.get("UserID"));
        if (u == null) throw new Fail("Invalid user");
        return u;
    }

    private JSONObject find(String kind, String id) {
        JSONObject row = rows.get(kind).get(num(id));
        if (row == null)
            throw new Fail(kind.equals("Lead") ? "Lead not found" : kind.equals("Event") ? "Event not found" : "Claim not found");
        return row;
    }

    private String familyName(String id) throws Exception {
        for (int i = 0; i < families.length(); i++)
            if (families.getJSONObject(i).getString("FamilyID").equals(id)) return families.getJSONObject(i).getString("FamilyName");
        return "";
    }

    private String rmName(JSONObject u, int code) throws Exception {
        if (u.getInt("UserID") == code) return u.getJSONObject("UserInfo").getString("UserName");
        for (int i = 0; i < rms.length(); i++)
            if (rms.getJSONObject(i).getInt("EmpCode") == code) return rms.getJSONObject(i).getString("EmpName");
        return "";
    }

    private static int busGroup(JSONObject u, String code) throws Exception {
        try {
            return Integer.parseInt(code.trim());
        } catch (Exception e) {
            return u.getJSONArray("GroupMapped").getJSONObject(0).getInt("GroupCode");
        }
    }

    static String leadName(JSONObject l) {
        if (l.optInt("ClientType") == 2 && !s(l, "CompanyName").isEmpty()) return s(l, "CompanyName");
        return (s(l, "FirstName") + " " + s(l, "MiddleName") + " " + s(l, "LastName")).trim().replaceAll(" +", " ");
    }

    /** A text field as the client reads it, with a missing or null value as "". */
    static String s(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key);
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static boolean same(String a, String b) {
        return !blank(a) && !blank(b) && a.trim().equalsIgnoreCase(b.trim());
    }

    static int num(String v) {
        return (int) dec(v);
    }

    static double dec(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Reads the dates and times the screens send (display text or ISO), or null. */
    static Date date(String v) {
        if (blank(v)) return null;
        for (String pattern : IN_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(v.trim(), pos);
            if (d != null && pos.getIndex() == v.trim().length()) return d;
        }
        return null;
    }

    static Object dt(String v, Object none) {
        Date d = date(v);
        return d == null ? none : fmt(d, DT);
    }

    static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    static String now() {
        return fmt(new Date(), DT);
    }

    /** Largest id in the seed (numbers, or digit strings, under keys ending in ID/Id), so new ids don't clash. */
    static long maxId(Object o, String key) throws Exception {
        long max = 0;
        if (o instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext(); ) {
                String k = it.next();
                max = Math.max(max, maxId(((JSONObject) o).get(k), k));
            }
        } else if (o instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) o).length(); i++) max = Math.max(max, maxId(((JSONArray) o).get(i), key));
        } else if (key != null && (key.endsWith("ID") || key.endsWith("Id"))) {
            if (o instanceof Number) max = ((Number) o).longValue();
            else if (o instanceof String && ((String) o).matches("\\d{1,9}")) max = Long.parseLong((String) o);
        }
        return max;
    }
}
