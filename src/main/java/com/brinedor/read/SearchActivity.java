/*
 * Search screen with two modes. If the launching intent carries a keyword, it searches for it at
 * once; otherwise it loads hot words into a grid for the user to pick. A tapped hot word and an
 * incoming keyword both end in performSearch. That method creates the result fragment on first use
 * and reruns the existing one afterwards. Back returns from results to the hot words only when the
 * screen opened without a keyword; otherwise it leaves the activity with a slide-out animation.
 */
package com.brinedor.read;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.brinedor.read.news.NewsFeedManager;
import com.brinedor.read.news.NewsFeedSearchFragment;

import java.util.List;

public class SearchActivity extends BaseGestureActivity implements AdapterView.OnItemClickListener {
    GridView hotWordGrid;

    EditText searchEdit;

    ImageView clearButton;

    private View contentView;

    private View hotWordSection;


    private Button searchButton;

    /**
     * onItemClick indexes this list by grid position, so its order must match the grid's items.
     */
    List<String> hotWordList;

    private NewsFeedSearchFragment searchResultFragment;

    /**
     * loadHotWords requests words only while this is null, so after it is set no further request
     * is made.
     */
    ArrayAdapter<String> suggestionAdapter;

    /**
     * True only when the intent carried a keyword with non-space text. It decides whether the edit
     * box takes focus, whether hot words load, and what back does.
     */
    private boolean hasKeyword = false;

    /**
     * A null or blank keyword behaves the same as opening the screen without one.
     */
    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureEnabled(true);
        setContentView(R.layout.activity_search);
        String keyword = null;
        if (getIntent() != null) {
            keyword = getIntent().getStringExtra("keyword");
            // Whitespace-only text counts as no keyword: for example "  " loads hot words instead
            // of searching.
            if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
                hasKeyword = true;
            }
        }

        // hasKeyword must be set before bindViews reads it, and views must be bound before
        // applyKeyword writes into searchEdit.
        bindViews();
        if (hasKeyword) {
            applyKeyword(keyword);

        }
        else {
            loadHotWords();
        }
    }

    private void applyKeyword(String keyword) {
        fillSearchBox(keyword);
    }

    private void fillSearchBox(String keyword) {
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
        performSearch();
    }

    private void bindViews() {
        Button leftBtn = (Button) findViewById(R.id.btn_cancel);
        leftBtn.setOnClickListener(new SearchBackClickListener(this));
        hotWordGrid = (GridView) findViewById(R.id.gridview_hotworld);
        // A ColorDrawable with value 0 is fully transparent, which hides the grid's press
        // highlight.
        hotWordGrid.setSelector(new ColorDrawable(0));
        hotWordGrid.setOnItemClickListener(this);
        // Focus is placed on focus_view first; the edit box takes it back below only when there is
        // no keyword.
        findViewById(R.id.focus_view).requestFocus();

        searchEdit = (EditText) findViewById(R.id.edit_search);
        if (!hasKeyword) {
            searchEdit.requestFocus();
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchSubmitClickListener(this));
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        // The clear button starts hidden.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        contentView = findViewById(R.id.content);
        hotWordSection = findViewById(R.id.ly_hotworld_section);
    }


    public void loadHotWords() {


        if (suggestionAdapter == null) {
            getNewsManager().loadHotWords(new SearchHotWordsCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Only a screen opened without a keyword returns from results to the hot words; one opened
        // with a keyword leaves directly.
        if (searchResultFragment != null && !hasKeyword) {
            hideSearchFragment();
        }
        else {
            hideKeyboard();
            super.onBackPressed();
            // Slides this screen out to the right, mirroring the slide-in used by start.
            this.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
        }
    }


    private NewsFeedManager getNewsManager() {
        return NewsFeedManager.getInstance();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes hotWordList directly, and the chosen word is searched immediately.
        String keyword = hotWordList.get(position);
        fillSearchBox(keyword);
    }

    private void showSearchFragment(String keyword) {
        // Only the first search creates the fragment; a later call with another keyword does
        // nothing here. That is why performSearch reruns an existing fragment instead.
        if (searchResultFragment == null) {
            hotWordSection.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            searchResultFragment = NewsFeedSearchFragment.newInstance(this, keyword);
            t.replace(R.id.content, searchResultFragment);
            t.commit();
        }
    }

    private void hideSearchFragment() {
        if (searchResultFragment != null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.remove(searchResultFragment);
            t.commit();
            // Clearing the reference makes the next search build a fresh fragment.
            searchResultFragment = null;
            hotWordSection.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    final void performSearch() {
        CharSequence keyword = searchEdit.getText();

        // A null text would throw at toString below; a blank keyword starts no search.
        if (keyword != null) {
            if (TextUtils.isEmpty(keyword.toString().trim())) {
                return;
            }
        }

        // An existing fragment reruns with the new text; otherwise a new fragment is created for
        // it.
        if (searchResultFragment != null) {
            searchResultFragment.search(keyword.toString());
        }
        else {
            showSearchFragment(keyword.toString());
        }

        // The keyboard is hidden only after a search starts; blank input returns earlier and
        // leaves the keyboard open.
        hideKeyboard();
    }



    private void hideKeyboard() {
        // When nothing has focus, there is no window token to use and the keyboard is left as it
        // is.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
