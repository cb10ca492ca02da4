package com.selvono.android.common.ui.widget.pulltorefresh;

public class PullToRefreshListView extends PullToRefreshBase<android.widget.ListView> { public PullToRefreshListView(android.content.Context c){super(c);} }
