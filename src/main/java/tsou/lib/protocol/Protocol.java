/*
 * Reads from the server over HTTP. Each public method builds a path with URL-encoded values,
 * appends it to TsouConfig.SERVER, and parses the UTF-8 JSON answer with Gson. Errors reach
 * callers as IOException, which Async turns into FAIL. The exceptions are sign-in and
 * registration, which return null on a non-200 status, and getBitmapFromNet, which returns null on
 * any IOException. Every call blocks, so calls belong on a background thread such as Async's.
 */
package tsou.lib.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.CollectBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.TsouConfig;

/**
 * The server's reads: one GET each, the JSON answer parsed into beans.
 */
public class Protocol {
    private Context mContext;
    private Gson mGson = new Gson();

    public Protocol(Context context) {
        mContext = context;
    }

    /** The home channels, with the channel style as msg. */
    public AsyncResult<ChannelBean> getHomeChannels() throws IOException {
        // The anonymous TypeToken keeps the generic type, so Gson fills the list with ChannelBean
        // objects rather than maps.
        return mGson.fromJson(get("home"), new TypeToken<AsyncResult<ChannelBean>>() {}.getType());
    }

    /** The ads of a channel, or the home ads when chid is null. */
    public List<ADBean> getADList(String chid) throws IOException {
        // null asks for the home ads; for example, chid 12 asks for ads?chid=12.
        return list(chid == null ? "ads" : "ads?chid=" + encode(chid), ADBean.class);
    }

    public <T> List<T> getItems(String chid, Class<T> beanClass) throws IOException {
        return list("items?chid=" + encode(chid), beanClass);
    }

    public List<NewsListBean> search(String key) throws IOException {
        return list("search?key=" + encode(key), NewsListBean.class);
    }

    public List<CollectBean> getCollectList(String userId) throws IOException {
        return list("collect?userid=" + encode(userId), CollectBean.class);
    }

    /** Signs in: the user's id, or null when the server refuses. */
    public String login(String userId, String password) throws IOException {
        return user("login", userId, password);
    }

    /** Registers a new user: the user's id, or null when the server refuses. */
    public String register(String userId, String password) throws IOException {
        return user("register", userId, password);
    }

    public WeatherJsonBean getWeather() throws IOException {
        return mGson.fromJson(get("weather"), WeatherJsonBean.class);
    }

    /** A picture of the server's upload folder, or null when it can't be had. */
    public Bitmap getBitmapFromNet(String logo) {
        try {
            // An error status makes getInputStream throw, which ends here as null; decodeStream
            // also returns null for data it can't decode.
            InputStream in = open("upload/" + logo).getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private String user(String action, String userId, String password) throws IOException {
        HttpURLConnection connection = open(action + "?userid=" + encode(userId) + "&password=" + encode(password));
        // A refusal returns null instead of throwing, so callers can tell it apart from a failed
        // connection, which throws.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        // The answer's msg is taken as the user id.
        return mGson.fromJson(read(connection), AsyncResult.class).msg;
    }

    private <T> List<T> list(String path, Class<T> beanClass) throws IOException {
        // getParameterized builds a List of beanClass at run time, since T alone is erased.
        return mGson.fromJson(get(path), TypeToken.getParameterized(List.class, beanClass).getType());
    }

    private String get(String path) throws IOException {
        HttpURLConnection connection = open(path);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            // The message names the path and the status, for example items?chid=3: 404.
            throw new IOException(path + ": " + connection.getResponseCode());
        }
        return read(connection);
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(TsouConfig.SERVER + path).openConnection();
        // Ten seconds for connecting and for each read, so a dead server fails instead of hanging
        // the thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static String encode(String value) throws IOException {
        // Form encoding: for example, a b&c becomes a+b%26c.
        return URLEncoder.encode(value, "UTF-8");
    }
}
