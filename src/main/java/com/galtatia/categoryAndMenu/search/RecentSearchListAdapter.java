/*
 * Shows recent search terms as rows of menu_recent_search_item. It never shows more than
 * maxItemCount rows, and taps pass the row's term to the SearchItemClickListener. The list is held
 * by reference, not copied, so rebinding shows its current contents.
 */
package com.galtatia.categoryAndMenu.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import java.util.List;

public final class RecentSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Caps the rows shown; terms past this index are kept in the list but never bound.
    */
   private final int maxItemCount;
   private final SearchItemClickListener listener;
   private final List<String> searchTermList;

   public RecentSearchListAdapter(List<String> searchTermList, int maxItemCount, SearchItemClickListener listener) {
      super();
      this.searchTermList = searchTermList;
      this.maxItemCount = maxItemCount;
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever creates RecentSearchItemViewHolder.
      RecentSearchListAdapter.RecentSearchItemViewHolder searchHolder = (RecentSearchListAdapter.RecentSearchItemViewHolder)holder;
      searchHolder.getTextSearchTerm().setText(this.searchTermList.get(position));
      // The listener gets the term by reading the list again at click time, using the position
      // captured when the row was bound.
      searchHolder.getSearchItemView().setOnClickListener(view -> this.listener.onSearchItemClicked(this.searchTermList.get(position)));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_recent_search_item, parent, false);
      return new RecentSearchListAdapter.RecentSearchItemViewHolder(view);
   }

   // Shows at most maxItemCount recent searches
   @Override
   public int getItemCount() {
      // Returns the smaller of the list size and maxItemCount: with 3 terms and a cap of 5 it
      // shows 3; with 8 terms and a cap of 5 it shows 5.
      int size = this.searchTermList.size();
      int count = this.maxItemCount;
      if (size < count) {
         count = this.searchTermList.size();
      }

      return count;
   }

   /**
    * Caches the row view and its text view so binding needs no lookups.
    */
   public static final class RecentSearchItemViewHolder extends RecyclerView.ViewHolder {
      private final View searchItemView;
      private final TextView textSearchTerm;

      public RecentSearchItemViewHolder(View searchItemView) {
         super(searchItemView);
         this.searchItemView = searchItemView;
         // The layout must contain text_search_term, or this field is null and binding fails.
         this.textSearchTerm = (TextView)searchItemView.findViewById(R.id.text_search_term);
      }

      public final View getSearchItemView() {
         return this.searchItemView;
      }

      public final TextView getTextSearchTerm() {
         return this.textSearchTerm;
      }
   }

   /**
    * Lets the host react to a tap with the tapped term.
    */
   public interface SearchItemClickListener {
      void onSearchItemClicked(String searchTerm);
   }
}
