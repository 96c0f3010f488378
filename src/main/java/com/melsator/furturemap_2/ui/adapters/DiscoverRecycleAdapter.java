/*
 * Builds a four-row discovery screen in a RecyclerView: a banner carousel, a course list, a book
 * grid and an expert list, each bound from its part of the ResultBean. Position equals view type,
 * so onCreateViewHolder picks the holder class and onBindViewHolder passes the matching list.
 * Clicks in every row go to one DiscoverItemListener, which is read at click time. The banner
 * holder runs a scheduler thread that bumps currentPosition every five seconds and posts to a
 * Handler that moves the pager. The page callback writes that same field back, and both hold the
 * pager's lock.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.BannersInfos;
import com.melsator.furturemap_2.model.bean.Coursesinfos;
import com.melsator.furturemap_2.model.bean.ResultBean;
import com.melsator.furturemap_2.util.GlideUtils;
import com.melsator.furturemap_2.util.LogUtils;
import com.melsator.furturemap_2.widget.FixBugViewpager;
import com.melsator.furturemap_2.widget.NoScrollGridView;
import com.melsator.furturemap_2.widget.NoScrollListview;
import com.melsator.furturemap_2.widget.ResizableImageView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DiscoverRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Set by each getItemViewType call and then returned. Positions 0 to 3 each have a case, so
	 * for the four rows it equals the position.
	 */
	public int currentViewType=0;
	private boolean enabled = true;
	private Context context;
	private final LayoutInflater inflater;
	/**
	 * Read at bind time, so each rebind of a row fetches its list from the bean again.
	 */
	private ResultBean data;

	public DiscoverRecycleAdapter(Context context,ResultBean data) {
		this.context = context;
		this.data = data;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		switch (position) {
			case 0:
				currentViewType = 0;
				break;
			case 1:
				currentViewType = 1;
				break;
			case 2:
				currentViewType = 2;
				break;
			case 3:
				currentViewType = 3;
				break;
		}
		return currentViewType;
	}

	@Override
	public int getItemCount() {
		// Always four rows, one per section, however many items each list holds.
		return 4 ;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 0 gives the banner holder, 1 courses, 2 books and 3 experts. Any other type yields
		// null, which getItemViewType never returns for the four positions.
		return viewType == 0? new BannerViewHolder(inflater.inflate(R.layout.banner_viewpager, null),context):
				viewType == 1? new CourseHolder(inflater.inflate(R.layout.excellentcourse_item, null),context):
						viewType == 2? new BookHolder(inflater.inflate(R.layout.excellentbooks_item, null),context):
								viewType == 3? new ExpertHolder(inflater.inflate(R.layout.seekcamp_item, null),context):null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
		// Each cast matches the holder that onCreateViewHolder built for the same type, so the two
		// mappings must change together.
		if (getItemViewType(p) == 0) {
			((BannerViewHolder) holder).setBanners(data.getmBannerBean());
		} else if (getItemViewType(p) == 1) {
			((CourseHolder) holder).bind(data.getmCurriculumBean());
		} else if (getItemViewType(p) == 2) {
			((BookHolder) holder).bind(data.getmBookBean());
		} else if (getItemViewType(p) == 3) {
			((ExpertHolder) holder).bind(data.getmArmyBean());
		}
	}
	/**
	 * 轮播图 item
	 */
	class BannerViewHolder extends RecyclerView.ViewHolder {

		/**
		 * One image view per banner, built in setBanners. The pager reuses it for every page whose
		 * position has the same remainder.
		 */
		ResizableImageView[] bannerViews;
		private List<BannersInfos> bannerList;
		private ImageView[] dots;
		/**
		 * Banner count. While it is 0, the pager reports no pages, and all page-to-banner
		 * arithmetic divides by it.
		 */
		private int bannerCount;
		/**
		 * A raw pager position, not a banner index. The scroll task increments it and
		 * onPageSelected overwrites it, both under the pager's lock.
		 */
		private int currentPosition = 0;
		public Context context;
		private LinearLayout dotsLayout;
		/**
		 * Replaced on each startAutoScroll; the previous one is shut down first.
		 */
		private ScheduledExecutorService scheduler;
		private FixBugViewpager viewPager;


		public BannerViewHolder(View view,Context context) {
			super(view);
			this.context = context;
			viewPager = (FixBugViewpager) view.findViewById(R.id.vp_banner);
			dotsLayout = (LinearLayout) view.findViewById(R.id.dots);

		}


		/**
		 * Created with the looper of the thread that builds the holder, the RecyclerView's UI
		 * thread. The scroll task posts here so the pager is moved on that thread rather than on
		 * the scheduler thread.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The message carries no data; the handler reads the shared position at delivery
				// time.
				viewPager.setCurrentItem(currentPosition);
			}
		};

		private class AutoScrollTask implements Runnable {
			@Override
			public void run() {
				synchronized (viewPager) {
					// Incremented under the pager lock so it cannot interleave with
					// onPageSelected's write. Example: at page 300 the next tick moves to page
					// 301.
					currentPosition++;
					handler.obtainMessage().sendToTarget();
				}
			}
		}
		/**
		 * 启动轮播
		 */
		private void startAutoScroll() {
			// Stops the earlier scheduler so repeated setBanners calls leave only one task
			// advancing the pager.
			if (scheduler != null) {
				scheduler.shutdownNow();
			}
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// 一秒后开始，每五秒切换一次
			scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5,
					TimeUnit.SECONDS);
		}

		/**
		 * A null list leaves the carousel untouched. An empty list leaves the pager with no
		 * pages.
		 */
		public void setBanners(List<BannersInfos> banners) {
			if (banners != null) {
				bannerCount = banners.size();			//banner个数
				bannerList = banners;
				LogUtils.debug("","进来没"+bannerCount);
				// Example: three banners give three image views and three dots, each view loading
				// its image URL through GlideUtils.
				bannerViews = new ResizableImageView[bannerCount];
				for (int i = 0; i < banners.size(); i++) {
					ResizableImageView r = new ResizableImageView(context);
					GlideUtils.loadImage(context, 0, banners.get(i).getImg_url(), r);			//Glide加载网络图片
					bannerViews[i] = r;
				}

				dots = new ImageView[bannerCount];
				// Old dots are cleared first, so binding a new list does not append to the
				// previous indicators.
				dotsLayout.removeAllViews();
				for (int i = 0; i < dots.length; i++) {
					ImageView imageView = new ImageView(context);
					// These 10 by 10 params are replaced when addView below applies lp2, which
					// uses wrap_content and 5-pixel side margins.
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(10, 10);
					imageView.setLayoutParams(lp);
					dots[i] = imageView;
					// The first dot starts focused, matching the start page below, whose remainder
					// is 0.
					if (i == 0) {
						dots[i].setBackgroundResource(R.mipmap.ic_page_indicator_focused);
					} else {
						dots[i].setBackgroundResource(R.mipmap.ic_page_indicator);
					}
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							new ViewGroup.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					lp2.leftMargin = 5;
					lp2.rightMargin = 5;
					dotsLayout.addView(imageView, lp2);
				}

				// A new adapter each call, which reads the banner fields set just above.
				viewPager.setAdapter(new ImagePagerAdapter());
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
						synchronized (viewPager) {
							currentPosition = arg0;
						}
						// Maps the raw page to a banner index. With 3 banners, page 301 focuses
						// dot 1.
						updateDots(arg0 % bannerCount);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

				// A multiple of bannerCount, so the first page shows banner 0 and the user can
				// swipe left for hundreds of pages. With 3 banners this is page 300; with none it
				// is 0.
				currentPosition = bannerCount * 100;		//先滑动到第 bannerCount*100 项,轮播时+1
				if (viewPager != null){
					viewPager.setCurrentItem(currentPosition);
					// Restarting here resets the five-second cycle on every setBanners call,
					// including one with an empty list.
					startAutoScroll();
				}
			}
		}

		/**
		 * 设置选中状态
		 *
		 * @param index
		 */
		private void updateDots(int index) {

			// index is expected in the range 0 to bannerCount minus 1. Every other dot is set back
			// to the unfocused image.
			for (int i = 0; i < dots.length; i++) {
				if (i == index) {
					dots[i].setBackgroundResource(R.mipmap.ic_page_indicator_focused);
				} else {
					dots[i].setBackgroundResource(R.mipmap.ic_page_indicator);
				}
			}
		}

		public class ImagePagerAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				// Effectively endless when there are banners. The real banner for any page is
				// position % bannerCount.
				return bannerCount == 0 ? 0 : Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Pages are keyed by their own view, since instantiateItem returns the view
				// itself.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(final ViewGroup container, final int position) {
				// The same ImageView serves every page with the same remainder. With one or two
				// banners a page beside this one may still hold it, so this page gets a copy.
				ImageView imageView = bannerViews[position % bannerCount];
				if (imageView.getParent() != null) {
					imageView = new ResizableImageView(context);
					GlideUtils.loadImage(context, 0, bannerList.get(position % bannerCount).getImg_url(), imageView);
				}
				try {
					((ViewPager) container).addView(imageView);
				} catch (Exception e) {

				}
				// The listener is looked up at click time and given the banner index. With 3
				// banners, page 302 reports 2.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listener != null)
							listener.onBannerClicked(position % bannerCount);
					}
				});
				return imageView;
			}
			/**
			 * The page's view leaves the pager, so a later page with the same remainder can take it.
			 */
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		}
	}
	/**
	 * onMoreClicked gets the section number: 1 for courses, 2 for books and 3 for experts,
	 * matching the row view types. Every other callback gets the item index within its list or
	 * banner set.
	 */
	public interface DiscoverItemListener {
		void onMoreClicked(int index);

		void onBannerClicked(int index);

		void onCourseClicked(int index);

		void onBookClicked(int index);

		void onExpertClicked(int index);
	}

	/**
	 * Null until setListener is called. Every click handler checks for null, so clicks before then
	 * do nothing.
	 */
	private DiscoverItemListener listener;

	public void setListener(DiscoverItemListener listener) {
		this.listener = listener;
	}

	class CourseHolder extends RecyclerView.ViewHolder {

		private CourseListAdapter2 courseAdapter;
		public NoScrollListview courseList;
		public Context context;
		private TextView moreView;

		public CourseHolder(View view,Context context) {
			super(view);
			this.context = context;
			courseList = (NoScrollListview) view.findViewById(R.id.list_jpcc);
			moreView = (TextView) view.findViewById(R.id.jppc_more);

			// Set once in the constructor. bind only swaps the adapter, so i indexes the course
			// list from the latest bind.
			courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					if (listener != null) {
						listener.onCourseClicked(i);
					}
				}
			});

			moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// 1 identifies the course section, matching this row's view type.
						listener.onMoreClicked(1);
					}
				}
			});

		}

		public void bind(List<Coursesinfos> courses) {
			// A new adapter on every bind, built over the list as given.
			courseAdapter = new CourseListAdapter2(context, courses);
			courseList.setAdapter(courseAdapter);
		}

	}

	class BookHolder extends RecyclerView.ViewHolder {

		private TextView moreView;
		public Context context;
		private NoScrollGridView bookGrid;
		private CoursesGridAdapter bookAdapter;

		public BookHolder(View view,Context context) {
			super(view);
			this.context = context;
			bookGrid = (NoScrollGridView) view.findViewById(R.id.list_jpbooks);
			moreView = (TextView) view.findViewById(R.id.booksmore);

			moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null)
						listener.onMoreClicked(2);
				}
			});
		}

		public void bind(List<Coursesinfos> books) {
			bookAdapter = new CoursesGridAdapter(books, context);
			bookGrid.setAdapter(bookAdapter);
			// Unlike the course and expert rows, the book grid's item listener is set again on
			// every bind, not once in the constructor.
			bookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					if (listener != null) {
						listener.onBookClicked(i);
					}
				}
			});
		}

	}

	class ExpertHolder extends RecyclerView.ViewHolder {

		private ArmyItemAdapter expertAdapter;
		public Context context;
		private ListView expertList;
		private TextView moreView;

		public ExpertHolder(View view,Context context) {
			super(view);
			this.context = context;
			expertList = (ListView) view.findViewById(R.id.list_qiuruying);
			moreView = (TextView) view.findViewById(R.id.qry_more);
			expertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					if (listener != null) {
						listener.onExpertClicked(i);
					}
				}
			});
			moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						// 3 identifies the expert section.
						listener.onMoreClicked(3);
					}
				}
			});
		}

		public void bind(List<Coursesinfos> experts) {
			// A new adapter on every bind, as in the course row.
			expertAdapter = new ArmyItemAdapter(context, experts);
			expertList.setAdapter(expertAdapter);
		}

	}

}
