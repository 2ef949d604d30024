/*
 * Shows a pull-to-refresh feed of posts and lets a logged-in user add a post or comment on one.
 * initView wires the list, adapter and buttons, then loads the first page. Both pull directions go
 * through request, which sends a lastid size and picks result code 0 (replace the list) or 2
 * (append to it); SayService then reports back to this fragment's OnSuccess or OnFailed. The
 * isRequesting flag allows only one feed request in flight and is cleared by any callback.
 * Comments are typed in a popup from showComment and posted by requestComment with code 1, whose
 * success closes the popup.
 */
package com.sun.appoutdoors;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.appoutdoors.adapter.SayAdapter;
import com.sun.appoutdoors.bean.BeanSay;
import com.sun.appoutdoors.internet.CommentCall;
import com.sun.appoutdoors.internet.InterfaceCallBack;
import com.sun.appoutdoors.service.BaseService;
import com.sun.appoutdoors.service.SayService;
import com.sun.appoutdoors.utils.SpHelper;
import com.sun.appoutdoors.utils.UtilsO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class SayFragment extends Fragment implements InterfaceCallBack, View.OnClickListener {

	private final String TAG = "SayFragment";
	private PullToRefreshListView lv1;
	/**
	 * Page size; request treats any size up to this value as a first-page load.
	 */
	private final int PAGESIZE = 30;
	private SayAdapter adapter;
	/**
	 * Posts received so far; handed to the adapter after every change.
	 */
	private List<BeanSay> list = new ArrayList<BeanSay>();
	private boolean isRequesting = false;// 标记是否正在请求
	/**
	 * Set once the pull reaches release-to-refresh and cleared if the user pulls back; read on
	 * RESET to decide whether to load.
	 */
	private boolean request = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_say, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		lv1 = (PullToRefreshListView) view.findViewById(R.id.frag_say_lv);
		view.findViewById(R.id.frag_say_add).setOnClickListener(this);
		view.findViewById(R.id.frag_say_add1).setOnClickListener(this);
		// A load fires only when the pull returns to RESET after reaching RELEASE_TO_REFRESH, so a
		// pull cancelled short of the threshold sends nothing.
		lv1.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
					Log.d("TAG", "start--->\t" + state);
					if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
						request = true;
					} else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
						request = false;
					} else if (state == PullToRefreshBase.State.RESET) {
						if (request) {
							// 执行刷新动作
							request(PAGESIZE);
						}
					}
				} else if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
					if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
						request = true;
					} else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
						request = false;
					} else if (state == PullToRefreshBase.State.RESET) {
						if (request) {// 执行刷新动作
							int size = list.size();
							// Asks for the current count plus one page: with 30 posts loaded,
							// lastid is 60, which is above PAGESIZE, so request picks append mode
							// 2.
							int lastId = size + PAGESIZE;
							request(lastId);
						}
					}
				}
			}
		});
		adapter = new SayAdapter(getActivity());
		adapter.setCall(new CommentCall() {

			@Override
			public void click(int id) {
				// Commenting needs a stored user id; without one the login screen opens instead.
				if (new SpHelper(getActivity()).getId() == null) {
					startActivity(new Intent(getActivity(), LoginAct.class));
					getActivity().overridePendingTransition(
							R.anim.umeng_socialize_shareboard_animation_in,
							R.anim.umeng_socialize_shareboard_animation_out);
				} else {
					showComment(id);
				}
			}
		});
		lv1.setAdapter(adapter);
		// Initial load; a size of PAGESIZE gives code 0, so the list is replaced.
		request(PAGESIZE);
	}

	public void request(int size) {
		// Calls made while a feed request is outstanding are dropped, not queued.
		if (!isRequesting) {
			isRequesting = true;
			AjaxParams params = new AjaxParams();
			params.put("lastid", String.valueOf(size));
			int code = 2;
			// A size up to 30 means a fresh first page (code 0, replace); any larger size is a
			// further page (code 2, append).
			if (size < PAGESIZE + 1) {
				code = 0;
			}
			new SayService().request(code, getActivity(), "http://203.0.113.6/WebOutDoors/SaysServlet",
					params, this);
		}
	}

	private void requestComment(String id,String content) {
		AjaxParams params = new AjaxParams();
		params.put("userid", new SpHelper(getActivity()).getId());
		params.put("sayid", id);
		params.put("content", content);
		// Sent with result code 1 and without the isRequesting guard, so it can run alongside a
		// feed request; its callback also clears isRequesting.
		new BaseService().requestPostHide(getActivity(),
				"http://203.0.113.6/WebOutDoors/AddSayCommentServlet", params, this,1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnSuccess(Object o, int resultCode) {
		// Cleared on any result, including a comment post.
		isRequesting = false;
		if (o instanceof List) {
			List<BeanSay> temp = (List<BeanSay>) o;
			if (resultCode == 0) {
				list.clear();
				list.addAll(temp);
				adapter.setData(list);
			} else if (resultCode == 2) {
				// If any post already held appears in the new batch (matched by List.contains),
				// the whole batch is dropped, so a repeated page adds nothing and the list resize
				// below is skipped.
				if (hasList(temp)) {
					return;
				} else {
					list.addAll(temp);
					adapter.setData(list);
				}
			}
			new UtilsO().resizeListView(lv1, adapter);
		} else if(resultCode==1){
			if(pop!=null){
				pop.dismiss();
			}
		}

	}

	@Override
	public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {
		// Failure only unlocks further requests; the list is left as it was.
		isRequesting = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_say_add:
		case R.id.frag_say_add1:
			if (new SpHelper(getActivity()).getId() == null) {
				startActivity(new Intent(getActivity(), LoginAct.class));
				getActivity().overridePendingTransition(
						R.anim.umeng_socialize_shareboard_animation_in,
						R.anim.umeng_socialize_shareboard_animation_out);
			} else {
				startActivity(new Intent(getActivity(), NewSayAct.class));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Popup from the latest showComment call, kept so OnSuccess can dismiss it.
	 */
	PopupWindow pop = null;

	public void showComment(final int id) {
		View view = View.inflate(getActivity(), R.layout.dialog_comment, null);
		final EditText et = (EditText) view.findViewById(R.id.dialog_comment_et);
		final Button btn = (Button) view.findViewById(R.id.dialog_comment_btn);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 200);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Focusable so the EditText inside can take keyboard input.
		pop.setFocusable(true);
		pop.showAsDropDown(getView());
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so the user can type at once.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text is refused with a toast; the watcher below also makes the button
				// unclickable once the text is cleared.
				if(TextUtils.isEmpty(et.getText())){
					Toast.makeText(getActivity(), "写点啥吧", Toast.LENGTH_SHORT).show();
				}else{
				requestComment(String.valueOf(id), et.getText().toString());
				}
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s!=null&&s.length()>0){
					btn.setClickable(true);
				}else{
					btn.setClickable(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
				
	}

	/**
	 * Returns true as soon as one post in the current list is also in l; an empty current list
	 * gives false.
	 */
	public boolean hasList(List<BeanSay> l) {
		boolean b = false;
		for (BeanSay beanFind : list) {
			if (l.contains(beanFind)) {
				b = true;
				break;
			}
		}
		return b;
	}

}
