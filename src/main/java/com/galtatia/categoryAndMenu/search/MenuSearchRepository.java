/*
 * Holds recent searches as a map from Integer keys to lists of terms, stored as JSON under the
 * AppSettings key "RECENT_SEARCHES". The map is loaded once in the constructor and only saved when
 * writeRecentSearchSharedPref() is called. Between the two, callers change the map returned by
 * getRecentSearchMap() directly.
 */
package com.galtatia.categoryAndMenu.search;

import android.content.Context;

import com.fr.settings.AppSettings;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MenuSearchRepository {
   private final Context appContext;
   /**
    * Returned by reference, so callers' edits are what the next write saves.
    */
   private Map<Integer, List<String>> recentSearchMap;

   public MenuSearchRepository(Context appContext) {
      this.appContext = appContext;
      SearchResult result = this.readRecentSearchSharedPref();
      Map<Integer, List<String>> savedMap;
      // The read can yield no result, or a result with no map; both cases fall through to a new
      // empty map.
      if (result != null) {
         savedMap = result.getSearchMap();
      } else {
         savedMap = null;
      }

      Map<Integer, List<String>> searchMap = savedMap;
      if (savedMap == null) {
         // LinkedHashMap keeps keys in insertion order.
         searchMap = new LinkedHashMap<>();
      }

      this.recentSearchMap = searchMap;
   }

   private final SearchResult readRecentSearchSharedPref() {
      // Parses on each call with a new Gson; the map's shape comes from SearchResult.
      return (new Gson()).fromJson(AppSettings.getValue(this.appContext, "RECENT_SEARCHES", ""), SearchResult.class);
   }

   public final Map<Integer, List<String>> getRecentSearchMap() {
      return this.recentSearchMap;
   }

   public final void writeRecentSearchSharedPref() {
      // Replaces the whole stored value with the current map, wrapped in a SearchResult to match
      // the format the constructor reads.
      AppSettings.setValue(this.appContext, "RECENT_SEARCHES", (new Gson()).toJson(new SearchResult(this.recentSearchMap)));
   }
}
