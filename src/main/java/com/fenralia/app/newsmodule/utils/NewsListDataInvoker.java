/*
 * Fetches paged article lists as JSON from the news server, parses each reply into an
 * ArticleListData and reports it to a DataInvokeCallBack. getArticleListById builds the query and
 * getArticleList subscribes to getJson, keeping each subscription in a CompositeDisposable.
 * getJson does the blocking HTTP GET on the io scheduler and delivers the result on the Android
 * main thread. Subclasses change the endpoint by overriding the four-argument getArticleListById.
 */
package com.fenralia.app.newsmodule.utils;

import android.net.Uri;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Asks the news server for article lists off the main thread and hands the parsed reply to the
 * callback on the main thread; after destory() no callback arrives.
 */
public class NewsListDataInvoker {
    protected final DataInvokeCallBack callBack;
    /**
     * Holds every in-flight subscription so destory() can cancel them together; after dispose,
     * add() disposes new subscriptions at once, so a destroyed invoker cannot be reused.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NewsListDataInvoker(DataInvokeCallBack callBack) {
        this.callBack = callBack;
    }

    public void getArticleListById(String catalogId, int page, int pageSize) {
        // An empty user id still sends the parameter, as "user_id=" with no value.
        getArticleListById(catalogId, "", page, pageSize);
    }

    public void getArticleListById(String id, String userId, int page, int pageSize) {
        getArticleList("api/articles?catalog_id=", id, userId, page, pageSize);
    }

    protected void getArticleList(String path, String id, String userId, int page, int pageSize) {
        // The path is appended raw and must end with the id parameter's "=". Example: path
        // "api/articles?catalog_id=", id "101", user "", page 2, size 15 gives
        // "api/articles?catalog_id=101&user_id=&page=2&page_size=15".
        disposables.add(getJson(path + Uri.encode(id) + "&user_id=" + Uri.encode(userId) + "&page=" + page + "&page_size=" + pageSize)
                .subscribe(reply -> {
                    ArticleListData data = new ArticleListData();
                    data.parse(reply);
                    callBack.success(data);
                }, error -> callBack.fault(error.getMessage())));
    }

    public void destory() {
        disposables.dispose();
    }

    /**
     * GET of a path under the news server's base URL: the reply's JSON, on the main thread.
     */
    public static Observable<JSONObject> getJson(String path) {
        // The base URL is read when getJson is called, not at subscription, and joined with no
        // separator, so it has to end with "/".
        String url = AppConfig.get().getNewsServerUrl() + path;
        // fromCallable defers the request until subscription; subscribeOn then runs it on an io
        // thread.
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Connecting and reading each have a 10-second limit.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status other than 200 becomes an IOException, including other 2xx codes.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    // The whole body is buffered, then decoded as UTF-8; a body that is not a JSON
                    // object throws here and reaches fault.
                    return new JSONObject(out.toString("UTF-8"));
                }
            } finally {
                // Runs on both success and failure, after the stream has been closed.
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
