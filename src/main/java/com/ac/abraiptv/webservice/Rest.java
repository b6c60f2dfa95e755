/*
 * Builds endpoint URLs for a web API by joining Config.SERVER with fixed paths. The constant
 * fields are computed once, when the class is initialized. The methods read Config.SERVER on every
 * call and append their arguments as query parameters, so a change to SERVER after loading reaches
 * only the methods.
 */
package com.ac.abraiptv.webservice;

import com.ac.abraiptv.param.Config;

public class Rest {

    /**
     * Ends with a question mark so a caller can append query parameters directly; signout follows
     * the same pattern.
     */
    public static String authentification = Config.SERVER+"/api/login/authentification.php?";
    public static String signout = Config.SERVER+"/api/login/signout.php?";
    public static String getParentCategoriesChannels = Config.SERVER+"/api/live/getParentCategoriesChannels.php";
    public static String getCategoriesChannels = Config.SERVER+"/api/live/getCategoriesChannels.php";
    /**
     * Example: parendId "5" gives SERVER followed by
     * /api/live/getCategoriesChannelsByParentID.php?id=5.
     */
    public static String getCategoriesChannelsByParentId(String parendId){
        return Config.SERVER+"/api/live/getCategoriesChannelsByParentID.php?id="+parendId;
    }

    public static String getLiveChannels(String keyword){
        return Config.SERVER+"/api/live/getLiveChannels.php?code="+keyword;
    }

    public static String getMovies(String keyword){
        return Config.SERVER+"/api/movie/getMovies.php?code="+keyword;
    }

    public static String getMoviesByCategory(String keyword ,String category) {
        return Config.SERVER+"/api/movie/getMoviesByCategory.php?code="+keyword+"&category="+category;
    }

    public static String getCategoriesMovies = Config.SERVER+"/api/movie/getCategoriesMovies.php";

    public static String getEpgLiveChannels(String channelId) {
        return Config.SERVER+"/api/live/getChannelEpg.php?channel_id="+channelId;
    }

    public static String getCategoriesSeries = Config.SERVER+"/api/serie/getCategoriesSeries.php";

    public static String getSeriesByCategory(String categoryId) {
        return Config.SERVER+"/api/serie/getSeriesByCategory.php?id="+categoryId;

    }

    public static String getSaisonsBySerie(String serieId) {
        return Config.SERVER+"/api/serie/getSaisonsBySerie.php?id="+serieId;

    }

    /**
     * Puts the parameters in the order id, saison, code; for example, serieId "3", saison "2" and
     * keyword "k" end the URL with ?id=3&saison=2&code=k.
     */
    public static String getEpisodesBySerieAndSaison(String serieId ,String saison, String keyword) {

        return Config.SERVER+"/api/serie/getEpisodesBySerieAndSaison.php?id="+serieId+"&saison="+saison+"&code="+keyword;

    }
}
