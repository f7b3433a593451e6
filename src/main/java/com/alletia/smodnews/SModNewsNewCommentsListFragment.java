/*
 * Shows a news item's comments in a pull-to-refresh list that asks for more when the user scrolls
 * to the bottom, with paging counted in steps of 20. The first load runs in onResume when no
 * comments are held; getDadesLlistat appends each response through updateDadesLlistat.
 * refreshLlistat rebuilds the list only when the reported total changes. A shared isLoadingData
 * flag lets only one request run at a time across the first load, paging and refresh.
 * intTotalComments and intCurrentPage drive both the scroll trigger and the loading count given to
 * the adapter.
 */
package com.alletia.smodnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alletia.smodnews.adapters.CommentsListItemAdapterExpandible;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.model.SModNewsNewComment;
import com.alletia.smodnews.model.SModNewsNewCommentResponse;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.ArrayList;

public class SModNewsNewCommentsListFragment extends SNewsFragment {

	private View view;

	public SModNewsConfig config;

	private Integer idNewsNew;
	private String strUrlRssComments;
	private String strNewTitle;

	private TextViewCustomFont txtNoResults;
	private TextViewCustomFont txtNewTitle;
	private ListView listComments;
	private CommentsListItemAdapterExpandible adapterLlistat;
	private ProgressBar pbLoading;
	private SwipeRefreshLayout swipeToRefreshLayout;

	private DataManagerSModNews dataManager;

	public ArrayList<SModNewsNewComment> arrayComments;
	
	private Integer intTotalComments;
	private int intCurrentPage;

	private boolean isLoadingData;

	public static final String URL_RSS_COMMENTS = "CommentsListFragment:urlRssComments";

	/**
	 * Values go straight into fields rather than fragment arguments, so after recreation they come
	 * only from the state written in onSaveInstanceState.
	 */
	public static SModNewsNewCommentsListFragment newInstance(final SModNewsConfig config, final String strUrlRssComments, final Integer idNewsNew, final String strNewTitle) {
		SModNewsNewCommentsListFragment f = new SModNewsNewCommentsListFragment();
		f.config = config;
		f.strUrlRssComments = strUrlRssComments;
		f.idNewsNew = idNewsNew;
		f.strNewTitle = strNewTitle;

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feed URL key shows that onSaveInstanceState ran; the other three values are restored
		// only when it is present.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(URL_RSS_COMMENTS)) {
			strUrlRssComments = savedInstanceState.getString(URL_RSS_COMMENTS);
			config = savedInstanceState.getParcelable("CommentsListFragment:config");
			idNewsNew = (Integer) savedInstanceState.getSerializable("CommentsListFragment:idNewsNew");
			strNewTitle = savedInstanceState.getString("CommentsListFragment:newTitle");
		}
		isLoadingData = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(URL_RSS_COMMENTS, strUrlRssComments);
		outState.putParcelable("CommentsListFragment:config", config);
		outState.putSerializable("CommentsListFragment:idNewsNew", idNewsNew);
		outState.putString("CommentsListFragment:newTitle", strNewTitle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_comments_list, container,
				false);

		initControls();

		// Paging restarts at 0 for each new view, and getMoreComments raises it before every
		// further load.
		intCurrentPage = 0;

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Loads only when nothing is held yet, so coming back to the fragment does not refetch;
		// later loads come from scrolling or refresh.
		if (arrayComments == null || arrayComments.size() == 0) {
			getDadesLlistat();
		}
	}

	private void initControls() {

		listComments = (ListView) view.findViewById(R.id.listComments);
		listComments.setOnItemClickListener(onItemClickListener);
		txtNoResults = (TextViewCustomFont) view.findViewById(R.id.txtNoResults);
		txtNewTitle = (TextViewCustomFont) view.findViewById(R.id.txtNewTitle);
		pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
		swipeToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		swipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshLlistat();
			}
		});
		// Set colors of progress while its loading
		swipeToRefreshLayout.setColorScheme(R.color.smodnews_refresh_loading_color_1,
				R.color.smodnews_refresh_loading_color_2,
				R.color.smodnews_refresh_loading_color_3,
				R.color.smodnews_refresh_loading_color_4);

		txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getStrFontFamily(), getActivity());
		txtNoResults.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getFontSize());
		txtNoResults.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getFontColor(getActivity()));
		
		txtNewTitle.setText(strNewTitle);
		txtNewTitle.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getStrFontFamily(), getActivity());
		txtNewTitle.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getFontSize());
		txtNewTitle.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getFontColor());
		txtNewTitle.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getBackgroundColor());
		
		swipeToRefreshLayout.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());

		((RelativeLayout)view.findViewById(R.id.layout_content)).setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());
		
		listComments.setOnScrollListener(onScrollListener);
		
	}

	private void getDadesLlistat() {
		// The flag blocks overlapping requests. It is cleared in onError, and in onCompletion when
		// a response arrives.
		if (!isLoadingData) {
			isLoadingData = true;

			if (dataManager == null) {
				// Created lazily with the module id from config, which the hosting activity never
				// leaves null.
				dataManager = new DataManagerSModNews(getActivity().getApplicationContext(), config.getIntIdModul());
			}
			
			dataManager.getCommentsList(idNewsNew, strUrlRssComments, new SDataManagerListener() {
				
				@Override
				public void onError(Object error) {
					isLoadingData = false;
					pbLoading.setVisibility(View.GONE);

					// An error keeps any comments already shown, and shows the empty message only
					// when none are held.
					if (arrayComments == null
							|| arrayComments.size() == 0) {
						txtNoResults.setVisibility(View.VISIBLE);
					} else {
						txtNoResults.setVisibility(View.GONE);
					}

					SModNewsNewCommentResponse aux = (SModNewsNewCommentResponse) error;
					// When the error carries a response and the expected total no longer matches
					// what is loaded, the adapter's max and intTotalComments are both set to the
					// loaded count. The onScroll check total > size then fails, so no more pages
					// are requested; for example, a total of 45 with 40 loaded becomes 40.
					if (aux != null && (intTotalComments == null || intTotalComments != arrayComments.size()) && adapterLlistat != null) {
						adapterLlistat.setMaxItems(arrayComments.size());
						intTotalComments = arrayComments.size();
						adapterLlistat.notifyDataSetChanged();
					}
				}
				
				@Override
				public void onCompletion(Object succes) {
					if (succes != null) {
						SModNewsNewCommentResponse aux = (SModNewsNewCommentResponse) succes;
						// Stored before updateDadesLlistat, because that method passes the total
						// to the adapter and uses it to size the next load.
						intTotalComments = aux.getIntTotal();
						updateDadesLlistat(aux.getArrayComments());
						isLoadingData = false;
						pbLoading.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	public void refreshLlistat() {
		if (!isLoadingData) {
			swipeToRefreshLayout.setRefreshing(true);
			isLoadingData = true;
			
			if (dataManager == null) {
				dataManager = new DataManagerSModNews(getActivity().getApplicationContext(), config.getIntIdModul());
			}
			
			dataManager.getCommentsList(idNewsNew, strUrlRssComments, new SDataManagerListener() {
				
				@Override
				public void onError(Object error) {
					isLoadingData = false;
					pbLoading.setVisibility(View.GONE);
					swipeToRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(),
							R.string.smodnews_comments_refresh_error,
							Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onCompletion(Object succes) {
					if (succes != null) {
						SModNewsNewCommentResponse aux = (SModNewsNewCommentResponse) succes;

						// Only the reported count is compared: a refresh rebuilds when it differs
						// from the stored total or none is stored. Otherwise the user is told
						// there are no changes.
						if (intTotalComments == null || intTotalComments.intValue() != aux.getIntTotal()) {
							intCurrentPage = 0;
							// Clearing the list makes updateDadesLlistat adopt the new page as
							// arrayComments instead of appending to the old entries.
							if (arrayComments != null) {
								arrayComments.clear();
							}
							intTotalComments = aux.getIntTotal();
							updateDadesLlistat(aux.getArrayComments());
						} else {
							Toast.makeText(
									getActivity(),
									R.string.smodnews_comments_refresh_no_changes,
									Toast.LENGTH_SHORT).show();
						}
						
						isLoadingData = false;
						swipeToRefreshLayout.setRefreshing(false);
						pbLoading.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	protected void updateDadesLlistat(ArrayList<SModNewsNewComment> currentPage) {
		// When empty, the incoming list object itself becomes arrayComments, so later pages are
		// appended into that same list.
		if (arrayComments == null || arrayComments.size() == 0) {
			arrayComments = currentPage;
		} else {
			arrayComments.addAll(currentPage);
		}

		// The adapter is created once. After that it is pointed at the current list, which is a
		// new object after a refresh, and told to redraw.
		if (adapterLlistat == null) {
			adapterLlistat = new CommentsListItemAdapterExpandible(getActivity(),
					R.layout.smodnews_comment_item, arrayComments);
			adapterLlistat.setMaxItems(intTotalComments);
			adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
			listComments.setAdapter(adapterLlistat);
		} else {
			adapterLlistat.arrayItems = arrayComments;
			adapterLlistat.setMaxItems(intTotalComments);
			adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
			adapterLlistat.notifyDataSetChanged();
		}

		if (arrayComments.size() == 0) {
			txtNoResults.setVisibility(View.VISIBLE);
		} else {
			txtNoResults.setVisibility(View.GONE);
		}
	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// Paging is considered only while fewer comments are held than the total.
			if (arrayComments != null
					&& intTotalComments > arrayComments.size()) {
				// Loading items listener
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				// A page is requested when the last item is visible, no load is running and the
				// next page start lies below the total. With 45 comments, page 1 loads (20 < 45),
				// page 2 loads (40 < 45) and page 3 does not (60 is not below 45).
				if (loadMore && !isLoadingData 
						&& (((intCurrentPage + 1) * 20) < intTotalComments)) {
					getMoreComments();
				}
			}

			// Pull-to-refresh is enabled only while the first visible row's top is not above the
			// list's top edge, so scrolling back up inside the list is not taken as a refresh
			// gesture.
			int topRowVerticalPosition = (listComments == null || listComments
					.getChildCount() == 0) ? 0 : listComments.getChildAt(0)
					.getTop();

			swipeToRefreshLayout.setEnabled((topRowVerticalPosition < 0) ? false
					: true);
		}
	};

	private int getNumElementsNextLoading() {
		// Gives the count passed to setNumLoadingItems: 20, or what remains when the next page is
		// the last, and never negative. A total of 45 gives 20 at page 0 and 45 - 40 = 5 at page
		// 1. A total of 15 at page 0 gives -5, which is clamped to 0.
		if (intTotalComments != arrayComments.size()) {
			int intNumItemsToLoad = 20;
			if (intTotalComments <= ((intCurrentPage + 2) * 20)) {
				intNumItemsToLoad = intTotalComments - ((intCurrentPage + 1) * 20);
			}
			return (intNumItemsToLoad < 0) ? 0 : intNumItemsToLoad;
		} else {
			return 0;
		}
	}

	protected void getMoreComments() {
		// The page is raised only when no load is running, so a burst of onScroll calls cannot
		// skip pages.
		if (!isLoadingData) {
			intCurrentPage = intCurrentPage + 1;
			getDadesLlistat();
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			openCommentDetail(arrayComments.get(position));
		}
	};

	/**
	 * Opens the tapped comment's own link in the detail activity, with the config but without the
	 * to-bottom flag that the list activity's write action sets.
	 */
	protected void openCommentDetail(final SModNewsNewComment commentONClicked) {
		Intent intent = new Intent(getActivity(),
				SModNewsNewCommentsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(SModNewsNewCommentsDetailActivity.BUNDLE_URL_COMMENTS, commentONClicked.getLink());
		bundle.putParcelable("bundle_config_module", config);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
