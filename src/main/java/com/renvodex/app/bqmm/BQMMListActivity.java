/*
 * Lets the user search BQMM GIFs and pick one, shown in a three-column staggered grid. Results
 * come from BQMM.searchGifsWithKey in pages of 20. Refresh and a submitted search reload page 1
 * and replace the list, and load-more fetches the next page and appends it. The fields searchText
 * and i are shared by both loaders; callbacks touch views only inside runOnUiThread. Tapping an
 * item returns that BQMMGif in the result intent under GIF_MODEL and closes the screen.
 */
package com.renvodex.app.bqmm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.other.views.SimpleRecyclerViewAdapterOld;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ixdetec.bqmmsdk.bean.BQMMGif;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.IBQMMGifCallback;
import com.telvolor.SimpleBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BQMMListActivity extends SimpleBaseActivity {

  private final String TAG = getClass().getSimpleName();
  @BindView(R.id.title_bar) TitleBar titleBar;
  @BindView(R.id.search_text_editText) EditText searchTextEditText;
  @BindView(R.id.search_close_button) ImageView searchCloseButton;
  @BindView(R.id.search_input_layout) RelativeLayout searchInputLayout;
  @BindView(R.id.xRecyclerView) XRecyclerView xRecyclerView;
  private BQMMListAdapterForRecyclerView adapter;
  /**
   * Extra key the caller reads the chosen BQMMGif from in the result intent.
   */
  public static final String GIF_MODEL = "gif_model";
  @BindView(R.id.main_container) RelativeLayout mainContainer;

  /**
   * Search key sent with every request, starting with this default. It is replaced only when a
   * search is submitted from the keyboard.
   */
  private String searchText = "流行表情";
  /**
   * Number of the last page requested. Refresh sets it to 1, load-more raises it before
   * requesting, and a failed load-more lowers it back.
   */
  private int i = 1;

  /**
   * The pick is only delivered back if the caller starts this intent for a result.
   */
  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, BQMMListActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bqylist);
    ButterKnife.bind(this);
    titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BQMMListActivity.this.finish();
      }
    });

    StaggeredGridLayoutManager mStaggeredLayoutManagerOne = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close gaps
    // after scrolling.
    mStaggeredLayoutManagerOne.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    xRecyclerView.setLayoutManager(mStaggeredLayoutManagerOne );
    xRecyclerView.addItemDecoration(new SpacesItemDecoration());

    // Starts empty; the refresh at the end of onCreate fills it.
    adapter = new BQMMListAdapterForRecyclerView(this, new ArrayList<>());
    xRecyclerView.setAdapter(adapter);
    xRecyclerView.setPullRefreshEnabled(true);
    xRecyclerView.setLoadingMoreEnabled(true);
    xRecyclerView.setFootViewText("正在加载...","没有更多数据啦~");
    xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      public void onRefresh() {
        refreshGifImageList();
      }

      public void onLoadMore() {
        requestGifImageList();
      }
    });

    adapter.setOnItemClickListener(new SimpleRecyclerViewAdapterOld.OnItemClickListener<BQMMGif>() {
      @Override
      public void onItemClick(BQMMGif data) {
        Intent intent = new Intent();
        intent.putExtra(GIF_MODEL, data);
        setResult(RESULT_OK, intent);
        BQMMListActivity.this.finish();
      }
    });

    // Clears the text box and the grid but leaves searchText unchanged, so a later pull-to-refresh
    // reloads results for the previous key.
    searchCloseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchTextEditText.setText("");
        adapter.changeDataSource(new ArrayList<BQMMGif>());
        adapter.notifyDataSetChanged();
      }
    });

    searchTextEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a reload; returning false leaves the event to
        // the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // 先隐藏键盘
          SimpleSoftKeyboardTools.closeSoftKeyboard(BQMMListActivity.this, searchTextEditText);
          // Trimmed text is used as is, so an empty box still sends a request with an empty key.
          searchText = searchTextEditText.getText().toString().trim();
          refreshGifImageList();
        }
        return false;
      }
    });
    // The initial load goes through refresh so that it starts from the first page.
    refreshGifImageList();
  }

  private void requestGifImageList() {
    // Example: after a refresh i is 1, so the first load-more asks for page 2. If that fails, i
    // returns to 1 and the next attempt asks for page 2 again.
    i = i + 1;
    BQMM.searchGifsWithKey(searchText, i, 20, new IBQMMGifCallback<BQMMGif>() {
      @Override
      public void onSuccess(final List<BQMMGif> models) {
        // The callback is moved onto the UI thread before it touches the adapter or the recycler
        // view.
        BQMMListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // An empty page leaves the list untouched, shows a toast and ends the load.
            if (models.size() == 0) {
              Toast.makeText(BQMMListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
              xRecyclerView.loadMoreComplete();
              return;
            }
            // New items go after those already shown, keeping earlier pages in place.
            adapter.appendDataSourceAtEnd(models);
            xRecyclerView.loadMoreComplete();
          }
        });

      }

      @Override
      public void onError(String s) {
        Log.e("RecommendPostsListActiv","-----RecommendPostsListActiv--失败了"+s);
        BQMMListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            i = i - 1;
            xRecyclerView.loadMoreComplete();
          }
        });
      }
    });
  }

  private void refreshGifImageList() {
    // Resetting to 1 makes the next load-more continue from page 2 of the current search key.
    i =  1;
    BQMM.searchGifsWithKey(searchText, i, 20, new IBQMMGifCallback<BQMMGif>() {
      @Override
      public void onSuccess(final List<BQMMGif> models) {
        BQMMListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // When page 1 comes back empty, the grid keeps whatever it was showing, a toast is
            // shown and only the refresh indicator is stopped.
            if (models.size() == 0) {
              Toast.makeText(BQMMListActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
              xRecyclerView.refreshComplete();
              return;
            }
            // Replaces the whole list, then ends both the load-more and refresh states so neither
            // indicator stays active after a search.
            adapter.changeDataSource(models);
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
          }
        });
      }
      @Override
      public void onError(String s) {
        BQMMListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // On failure the current list stays as it was; only the refresh indicator is stopped.
            Toast.makeText(BQMMListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            xRecyclerView.refreshComplete();
          }
        });
      }
    });
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the shared instance reached through BQMM.getInstance() when this screen is
    // destroyed.
    BQMM.getInstance().destroy();
  }

  public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted from dp to pixels once, when the decoration is created.
     */
    private final int space15 = SimpleDensity.dpToPx(15);
    private final int space5 = SimpleDensity.dpToPx(5);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // This cast relies on the recycler view using the StaggeredGridLayoutManager set in
      // onCreate.
      StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
      if (lp.getSpanIndex() % 3 == 1) {
        outRect.left = space15;
        outRect.right = space5;
      }
      if (lp.getSpanIndex() % 3 == 2) {
        outRect.left = space5;
        outRect.right = space5;
      }
      else
      {
        outRect.right = space15;
        outRect.left = space5;
      }
      // Each item gets 10 dp of space below it, whichever column it is in.
      outRect.bottom =  SimpleDensity.dpToPx(10);
    }
  }

}
