/*
 * Process-wide holder of the model cache and client for the model endpoints. Each fetch method
 * builds a URL and request parameters, then hands an asynchronous GET to HttpRequester along with
 * a response handler that writes into this manager and reports to the caller's callback. The
 * models list is shared: GirlsListResponseHandler fills it and GirlsFragment reads it, while
 * HeaderModelListener reads currentModel.
 */
package com.brinedor.read.girls;

import com.brinedor.read.Utils.HttpRequester;
import com.brinedor.read.comment.Callbacks;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class GirlsManager {
    private static GirlsManager instance = null;

    /**
     * Lazy singleton. The lock is taken only while no instance exists, and the second null check
     * stops two threads from both creating one.
     */
    public static GirlsManager getInstance() {
        if (instance == null) {
            synchronized (GirlsManager.class) {
                if (instance == null) {
                    instance = new GirlsManager();
                }
            }
        }
        return instance;
    }

    public interface ModelListener {
        void onModelLoaded(GirlInfo model);
    }


    /**
     * Updated page by page: cleared when a fetch at skip 0 returns data, and appended to for later
     * skips.
     */
    public ArrayList<GirlInfo> models = new ArrayList<>();
    public GirlInfo currentModel;


    public void fetchRecommendedModels(Callbacks.BoolCallback callback) {
        String apiUrl = String.format("%s/v1/beauties/modelRecommend", "http://api.example");
        HttpRequester.getInstance().get(apiUrl, null, new TopGirlResponseHandler(this, callback));
    }

    public void fetchArticle(String articleId, ModelListener listener) {
        String apiUrl = String.format("%s/v1/articles/show", "http://api.example");
        RequestParams params = new RequestParams();
        params.put("bigid", articleId);
        HttpRequester.getInstance().get(apiUrl, params, new GirlResponseHandler(this, listener));
    }

    public void addScore(String articleId, int score, Callbacks.BoolCallback callback) {
        String apiUrl = String.format("%s/v1/scores/add", "http://api.example");
        RequestParams params = new RequestParams();
        params.add("bigid", articleId);
        params.add("score", String.valueOf(score));
        HttpRequester.getInstance().get(apiUrl, params, new ScoreAddResponseHandler(this, callback));
    }

    /**
     * skip is also passed as the handler's offset, so a skip of 0 resets the cache on success.
     */
    public void fetchModelList(int categoryId, int skip, int limit, long mixid, Callbacks.StatusCallback callback) {
        String apiUrl = String.format("%s/v1/beauties/modelList", "http://api.example");
        RequestParams params = new RequestParams();
        params.put("parentId", categoryId);
        params.put("skip", skip);
        params.put("limit", limit);
        params.put("mixid", mixid);
        HttpRequester.getInstance().get(apiUrl, params, new GirlsListResponseHandler(this, skip, callback, limit));
    }
}
