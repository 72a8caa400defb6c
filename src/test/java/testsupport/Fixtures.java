package testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * State made on the local server by plain HTTP calls to its app API (no app code), for tests that need users,
 * tribes or teams to exist first. Needs a {@link LocalServerRule} in the test.
 */
public final class Fixtures {
    private Fixtures() {
    }

    /** A registered user with a completed profile (SMS code login + steptwo). */
    public static class User {
        public String userID, token, tribeToken, phone;
    }

    public static User newUser(String phone) {
        post(null, "tribe/user/messagecode", "phone", phone, "smsType", "1", "countryCode", "86");
        String code = LocalServerRule.server.lastSmsCode(phone);
        post(null, "tribe/user/stepone", "phone", phone, "verifcode", code, "countryCode", "86");
        JsonObject data = post(null, "tribe/user/steptwo", "phone", phone, "verifcode", code, "nickName", "user" + phone,
                "userGender", "1", "loginType", "0", "countryCode", "86");
        User u = new User();
        u.userID = data.get("userID").getAsString();
        u.token = data.get("token").getAsString();
        u.tribeToken = data.get("tribeToken").getAsString();
        u.phone = phone;
        return u;
    }

    /** A free-to-join tribe; returns its tribeID. */
    public static String newTribe(User owner, String name) {
        return post(owner, "tribe/tribeInfo/tribecreate", "tribeName", name, "desc", "", "img", "", "bgImg", "",
                "tribeType", "0", "type", "1").get("tribeID").getAsString();
    }

    public static void joinTribe(User u, String tribeId) {
        post(u, "tribe/tribeInfo/tribejoin", "tribeID", tribeId, "userID", u.userID);
    }

    /** A team anyone may join (verify type Free) with the given members; returns its teamID. */
    public static String newTeam(User owner, String tribeId, String name, User... members) {
        StringBuilder ids = new StringBuilder();
        for (User m : members) {
            ids.append(ids.length() == 0 ? "" : ",").append(m.userID);
        }
        return post(owner, "tribe/team/createteam", "tribeID", tribeId, "teamName", name, "userList", ids.toString(),
                "teamType", "0", "watermark", "0").get("teamID").getAsString();
    }

    /** POSTs a form to the app API as a user (or nobody) and returns the envelope's data; fails on an error status. */
    public static JsonObject post(User as, String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder(as == null ? "" : "userID=" + as.userID);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("renvodex.mainUrl") + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (as != null) {
                c.setRequestProperty("tribeToken", as.tribeToken);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject env = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (env.get("status").getAsInt() != 1) {
                    throw new AssertionError(path + " failed: " + env);
                }
                return env.getAsJsonObject("data");
            }
        } catch (IOException e) {
            throw new AssertionError(path + " failed", e);
        }
    }
}
