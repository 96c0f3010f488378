/*
 * Holds four lists that are returned together: one list of BannersInfos and three lists of
 * Coursesinfos. Each list is set and read unchanged through its own getter and setter pair.
 */
package com.melsator.furturemap_2.model.bean;

import java.util.List;

public class ResultBean
{
	public List<BannersInfos> getmBannerBean()
	{
		return mBannerBean;
	}

	public void setmBannerBean(List<BannersInfos> mBannerBean)
	{
		this.mBannerBean = mBannerBean;
	}

	public List<Coursesinfos> getmBookBean()
	{
		return mBookBean;
	}

	public void setmBookBean(List<Coursesinfos> mBookBean)
	{
		this.mBookBean = mBookBean;
	}

	public List<Coursesinfos> getmCurriculumBean()
	{
		return mCurriculumBean;
	}

	public void setmCurriculumBean(List<Coursesinfos> mCurriculumBean)
	{
		this.mCurriculumBean = mCurriculumBean;
	}

	public List<Coursesinfos> getmArmyBean()
	{
		return mArmyBean;
	}

	public void setmArmyBean(List<Coursesinfos> mArmyBean)
	{
		this.mArmyBean = mArmyBean;
	}

	/**
	 * All four lists are null until their setter runs. The setters keep the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	private List<BannersInfos>		mBannerBean;
	private List<Coursesinfos>	mBookBean;
	private List<Coursesinfos>	mCurriculumBean;
	private List<Coursesinfos>	mArmyBean;
}
