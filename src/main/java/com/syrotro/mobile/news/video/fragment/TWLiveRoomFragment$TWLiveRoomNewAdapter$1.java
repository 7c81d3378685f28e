/*
 * Click listener for a comment row: it stores the tapped bean's id in the fragment's comment_id
 * before calling showPop, so that field holds this row's id when showPop runs.
 */
package com.syrotro.mobile.news.video.fragment;

import android.view.View;

import com.syrotro.mobile.news.homenews.model.RecycleCommentNewsBean;

class TWLiveRoomFragment$TWLiveRoomNewAdapter$1
  implements View.OnClickListener
{
  final TWLiveRoomFragment.TWLiveRoomNewAdapter adapter;
  final RecycleCommentNewsBean bean;

  TWLiveRoomFragment$TWLiveRoomNewAdapter$1(TWLiveRoomFragment.TWLiveRoomNewAdapter adapter, RecycleCommentNewsBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }

  public void onClick(View v)
  {
    this.adapter.fragment.comment_id = this.bean.id;
    this.adapter.fragment.showPop();
  }
}
