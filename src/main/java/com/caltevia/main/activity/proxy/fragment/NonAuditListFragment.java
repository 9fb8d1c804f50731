/*
 * Lists union applications for the agent's city and lets the agent reject one, approve it with a
 * profit share, or dial the union's president. A ProxyHomeBean passed through newInstance supplies
 * the city code, the agent id and the share bounds. onCreate reads that bean and builds the profit
 * dialog before onCreateView sets up the paged CommonRefreshView. Tapping approve stores that
 * row's union in currentUnion and opens the dialog, whose confirm button checks the entered share
 * and sends it with permitApplication. A successful approval, or an OK result from the reject
 * screen, reloads the list; an approval also posts UnionChangeEvent.
 */
package com.caltevia.main.activity.proxy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.http.JsonBean;
import com.caltevia.common.utils.ClickUtil;
import com.caltevia.common.utils.DialogUitl;
import com.caltevia.common.utils.L;
import com.caltevia.common.utils.ToastUtil;
import com.caltevia.main.R;
import com.caltevia.main.activity.proxy.RejectApplicationActivity;
import com.caltevia.main.bean.ProxyHomeBean;
import com.caltevia.main.bean.UnionBean;
import com.caltevia.main.event.UnionChangeEvent;
import com.caltevia.main.http.MainHttpUtil;
import com.lzy.okgo.model.Response;
import com.meihu.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NonAuditListFragment extends Fragment {

    private CommonRefreshView mRefreshView;
    private UnionAdapter mAdapter;
    private Context mContext;
    /**
     * The union whose approve button was tapped last. The confirm handler reads its id and minimum
     * share and writes the accepted share back into it.
     */
    private UnionBean currentUnion;
    private Dialog loadingDialog;
    /**
     * Built once in onCreate and shared by all rows; profitEdit is preset each time the dialog
     * opens for a union.
     */
    private AlertDialog settingDialog;
    private ProxyHomeBean data;
    private EditText profitEdit;
    /**
     * The upper bound (the agent's divide_agent) and the fallback share (divide_family) are kept
     * as strings and parsed only when confirm is pressed.
     */
    private String limitProfit, defaultProfit;
    /**
     * The id of the home bean, sent as the first argument of permitApplication.
     */
    private String agentNo;

    /**
     * initData needs the bean stored under the "data" key, so the fragment must be created through
     * this method.
     */
    public static NonAuditListFragment newInstance(ProxyHomeBean data) {
        NonAuditListFragment fragment = new NonAuditListFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("data",data);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and the dialog are prepared before onCreateView, because the adapter and the
        // approve buttons rely on both.
        mContext = getContext();
        initData(getArguments());
        initDialog();
    }

    private void initData(Bundle arg){
        data = arg.getParcelable("data");
        agentNo = data.getId();
        limitProfit = data.getDivide_agent();
        defaultProfit = data.getDivide_family();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refresh_default, container, false);

        mRefreshView = v.findViewById(R.id.refreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRefreshView.setLayoutManager(linearLayoutManager);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_union);
        // The helper gives CommonRefreshView its adapter, its page request and its parsing, for
        // both refresh and load-more.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UnionBean>() {
            @Override
            public RefreshAdapter<UnionBean> getAdapter() {
                // Created on first request and then kept, so every reload reuses one adapter.
                if (mAdapter == null) {
                    mAdapter = new UnionAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Requests page p of unions for the home bean's city code; the callback comes from
                // CommonRefreshView.
                MainHttpUtil.unionList(data.getCitycode(), 0, p, callback);
            }

            @Override
            public List<UnionBean> processData(String[] info) {
                // Only the first element of info is parsed, as a JSON array of UnionBean.
                return JSONObject.parseArray(info[0], UnionBean.class);
            }

            // Left empty: refresh and load-more outcomes trigger nothing else in this fragment.
            @Override
            public void onRefreshSuccess(List<UnionBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<UnionBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load as soon as the view exists; the same call reloads the list after
        // an approval or a rejection.
        mRefreshView.initData();
        return v;
    }

    private void initDialog() {
        // Inflated without a parent, because the AlertDialog takes this view as its content.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_setting_profit, null, false);
        loadingDialog = DialogUitl.loadingDialog(getActivity());
        ImageView closeImg = dialogView.findViewById(R.id.img_dialog_close);
        profitEdit = dialogView.findViewById(R.id.edit_dialog);
        TextView confirmBtn = dialogView.findViewById(R.id.btn_confirm);
        settingDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is guarded, so it only acts while the dialog is showing.
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored whenever ClickUtil.canClick returns false.
                if (!ClickUtil.canClick()){
                    return;
                }

                // The raw text is kept so that the exact entry can be written back to the union on
                // success.
                final String profitStr = profitEdit.getText().toString();
                if (TextUtils.isEmpty(profitStr)){
                    ToastUtil.show("请输入收益比例");
                    return;
                }
                // The share must lie between the union's divide_user and the agent's limit, both
                // included. With a limit of 60 and a minimum of 20, entering 70 or 10 shows a
                // toast and stops, while 40 is sent as "40".
                int profit = Integer.parseInt(profitStr);
                int maxProfit = Integer.parseInt(limitProfit);
                if (profit > maxProfit){
                    ToastUtil.show("设置的分成比例不能超过：" + maxProfit);
                    return;
                }
                int minProfit = Integer.parseInt(currentUnion.getDivide_user());
                if (profit < minProfit){
                    ToastUtil.show("设置的分成比例不能低于：" + minProfit);
                    return;
                }
                // The loading dialog stays up until one of the two callbacks dismisses it.
                loadingDialog.show();
               MainHttpUtil.permitApplication(agentNo, currentUnion.getId(), "" + profit, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        loadingDialog.dismiss();
                        // Only code 0 counts as success; any other code leaves the settings dialog
                        // open and shows the server message.
                        if (code == 0){
                            ToastUtil.show("设置成功");
                            if (settingDialog != null && settingDialog.isShowing()) {
                                settingDialog.dismiss();
                            }
                            // The cached union takes the entered text, the list reloads, and
                            // UnionChangeEvent goes out to other subscribers.
                            currentUnion.setDivide_family(profitStr);
                            mRefreshView.initData();

                            EventBus.getDefault().post(new UnionChangeEvent());
                        } else {
                            ToastUtil.show("设置失败：" + msg);
                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        loadingDialog.dismiss();
                        // A failure only closes the loading dialog and logs the message, so the
                        // settings dialog stays open for another attempt.
                        L.e(response.getException().getMessage());
                    }
                });
            }
        });
    }

    /**
     * An inner class, so its listeners can reach the fragment's dialog, currentUnion,
     * startActivity and startActivityForResult.
     */
    class UnionAdapter extends RefreshAdapter<UnionBean> {

        public UnionAdapter(Context context) {
            super(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_union, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final UnionBean union = mList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

            // The badge is reloaded on each bind, replacing whatever a recycled row showed before.
            Glide.with(mContext).load(union.getBadge()).into(myViewHolder.avatarImg);

            // The member count and the share are filled in but hidden. INVISIBLE, unlike GONE,
            // still keeps their space in the row.
            myViewHolder.numberTxt.setVisibility(View.INVISIBLE);
            myViewHolder.discountTxt.setVisibility(View.INVISIBLE);
            myViewHolder.discountTxt.setText(union.getDivide_family() + "%");
            myViewHolder.nameTxt.setText("名称:" + union.getName());
            myViewHolder.presidentNameTxt.setText("会长:" + union.getFullname());
            myViewHolder.numberTxt.setText("人数:" + union.getUsernum());
            myViewHolder.alertTxt.setText("联系会长");
            myViewHolder.contactTxt.setText("驳回申请");
            myViewHolder.settingTxt.setText("通过申请");

            // The listeners are set again on every bind, so each one captures the union for this
            // position.
            myViewHolder.alertTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhone(union.getMobile());
                }
            });

            myViewHolder.contactTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reject opens RejectApplicationActivity with the union id under "familyId".
                    // Its result comes back through onActivityResult with request code 9527.
                    Intent intent = new Intent(getContext(), RejectApplicationActivity.class);
                    intent.putExtra("familyId", union.getId());
                    startActivityForResult(intent, 9527);
                }
            });

            myViewHolder.settingTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers the union for the confirm handler, then presets the field with its
                    // current share, or with defaultProfit when that share is null or empty.
                    currentUnion = union;
                    if (TextUtils.isEmpty(union.getDivide_family())){
                        profitEdit.setText(defaultProfit);
                    } else {
                        profitEdit.setText(union.getDivide_family());
                    }
                    settingDialog.show();
                }
            });
        }

        public void callPhone(String mobile) {
            // ACTION_DIAL only fills the number into the dialer and the user places the call, so
            // no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL); //直接打开电话界面
            intent.setData(Uri.parse("tel:" + mobile));
            startActivity(intent);
        }
    }


    /**
     * Looks up the row's views once per holder, so binding only sets text, images and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImg;
        TextView nameTxt;
        TextView presidentNameTxt;
        TextView numberTxt;
        TextView discountTxt;
        TextView alertTxt;
        TextView contactTxt;
        TextView settingTxt;

        public MyViewHolder(View itemView) {
            super(itemView);

            avatarImg = itemView.findViewById(R.id.img_item_union);
            nameTxt = itemView.findViewById(R.id.txt_item_union_name);
            presidentNameTxt = itemView.findViewById(R.id.txt_item_union_president_name);
            numberTxt = itemView.findViewById(R.id.txt_item_union_number_name);
            discountTxt = itemView.findViewById(R.id.txt_item_union_income);

            alertTxt = itemView.findViewById(R.id.btn_item_union_alert);
            contactTxt = itemView.findViewById(R.id.btn_item_union_contact);
            settingTxt = itemView.findViewById(R.id.btn_item_union_setting);

            // An empty listener takes taps on the row itself, so only the three buttons do
            // anything.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the reject screen reloads the list; a cancelled rejection leaves
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 9527){
            mRefreshView.initData();
        }
    }
}
