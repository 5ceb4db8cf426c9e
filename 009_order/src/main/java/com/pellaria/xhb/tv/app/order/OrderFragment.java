/*
 * Runs the payment page: when its view is created it fetches the product list, shows the images of
 * products 0 and 1 on the month and year tiles, and wires their clicks and the restore button to
 * this fragment. A tile click posts an order for its product; once the order returns, the user id
 * is saved and DangBeiPayActivity is started with request code 0, and onActivityResult turns its
 * "back" extra into a toast. Restore posts a restore request and refreshes the member id and
 * expiry text. The products field is filled by the asynchronous fetch and read by onClick, while
 * the presenter is started on each resume and reports back through showUser.
 */
package com.pellaria.xhb.tv.app.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaria.xhb.tv.lib.image.ImageMethods;
import com.pellaria.xhb.tv.lib.mvp.bean.OrderEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.ProductEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.UserEntity;
import com.pellaria.xhb.tv.lib.mvp.model.HttpMethods;
import com.pellaria.xhb.tv.lib.mvp.model.ProgressSubscriber;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.List;

/**
 * 支付页面的fragment
 */
public class OrderFragment extends Fragment implements View.OnClickListener, OrderContract.OrderView {

    /**
     * Stays null until the product fetch delivers a non-empty list, so onClick must check it
     * before indexing.
     */
    private List<ProductEntity> products;
    /**
     * Assigned through setPresenter; if never assigned, onResume skips the start call.
     */
    private OrderContract.OrderPresenter presenter;

    private TextView userIdText;
    private TextView expiresText;

    /**
     * Reads UMENG_CHANNEL from the manifest meta-data and returns "official" only when the package
     * lookup throws; an absent key becomes the text "null" through String.valueOf.
     */
    private String getChannel() {
        String chan = "official";

        try {
            PackageManager pm = getActivity().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getActivity().getPackageName(),
                    PackageManager.GET_META_DATA);
            chan = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return chan;
    }

    /**
     * Only productId goes into the pay-create request; the other arguments are held until the
     * order arrives and then become intent extras (back as PID, name, price, and account as Pdesc,
     * which callers fill with the product description).
     */
    private void createOrder(final String productId, final String back, final String name, final String price, final String account) {

        HttpMethods.getInstance().postPayCreate(productId, new ProgressSubscriber<OrderEntity>() {
            // Not an override: reached only from onNext, and a null entity launches nothing.
            public void onOrderSuccess(OrderEntity entity) {
                if (entity != null) {
                    // The user id from the order is saved before the payment screen opens.
                    HttpMethods.setUserInfo(getActivity(), entity.getUserId());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DangBeiPayActivity.class);
                    intent.putExtra("PID", back);
                    intent.putExtra("Pname", name);
                    intent.putExtra("Pprice", price);
                    intent.putExtra("Pdesc", account);
                    intent.putExtra("Pchannel", getChannel());
                    intent.putExtra("order", entity.getInnerTransactionId());
                    // Request code 0 is the only code onActivityResult handles.
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onNext(OrderEntity entity) {
                onOrderSuccess(entity);
            }
        });
    }

    /**
     * Saves the user id, copies the user type and formatted expiry into the shared XHBConstant
     * fields, then fills both text views.
     */
    private void showUserInfo(UserEntity entity) {
        //保存 userid
        HttpMethods.setUserInfo(getActivity(), String.valueOf(entity.getUserId()));
        XHBConstant.userPayed = entity.getUserType();
        XHBConstant.expiresTime = XHBUtils.formatTime(entity.getExpiresDate());
        userIdText.setText(getString(R.string.user_id, entity.getUserId()));
        // The epoch-start string is shown as the no-expiry text; any other value must be in
        // yyyy-MM-dd HH:mm:ss form with at least 10 characters, of which the first 10 (the date
        // part) are displayed.
        if(entity.getExpiresDate().equals("1970-01-01 00:00:00")){
            expiresText.setText(getString(R.string.user_onamount_expires));
        }else {
            expiresText.setText(getString(R.string.user_expires, entity.getExpiresDate().substring(0, 10)));
        }
    }

    /**
     * Accepts Object from the contract and casts, so anything other than an OrderPresenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Object presenter) {
        bindPresenter((OrderContract.OrderPresenter) presenter);
    }

    public void bindPresenter(@NonNull OrderContract.OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUser(UserEntity user) {
        // A null user leaves the current texts unchanged.
        if (user != null) showUserInfo(user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or without RESULT_OK, produce no toast.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // Bundle.getInt returns 0 for a missing "back" key, so an absent value shows the
                // order-creation-failed toast.
                switch (data.getExtras().getInt("back")) {
                    case 0:
                        //订单生成失败
                        Toast.makeText(getActivity(), R.string.tip_order_created_failed, Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        //支付成功
                        Toast.makeText(getActivity(), R.string.tip_order_paySuccess, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        //支付失败
                        Toast.makeText(getActivity(), R.string.tip_order_payFailed, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        //取消支付
                        Toast.makeText(getActivity(), R.string.tip_order_payCancel, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * yearImage orders the product at index 1 and monthImage the one at index 0, matching the images set in
     * onCreateView. Clicks before the products load do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.pellaria.xhb.tv.lib.style.R.id.activity_order_year:
                if (products != null && products.size() > 0) {
                    ProductEntity product = products.get(1);
                    // The literal and the string resource become the PID and Pname extras of the
                    // pay intent.
                    createOrder(product.getProductId(), "1216", getString(R.string.order_one_amount), String.valueOf(product.getPrice()),product.getDescription());
                }
                break;
            case com.pellaria.xhb.tv.lib.style.R.id.activity_order_month:
                if (products != null && products.size() > 0) {
                    ProductEntity product = products.get(0);
                    createOrder(product.getProductId(), "1215", getString(R.string.order_one_month), String.valueOf(product.getPrice()),product.getDescription());
                }
                break;
            case com.pellaria.xhb.tv.lib.style.R.id.activity_order_valid:
                // Restore needs no loaded products; a non-null user refreshes the texts and shows
                // a success toast, and a null one does nothing.
                HttpMethods.getInstance().postPayRestore(new ProgressSubscriber<UserEntity>() {
                    public void onUserSuccess(UserEntity userEntity) {
                        if (userEntity != null) {
                            showUserInfo(userEntity);
                            Toast.makeText(getActivity(), R.string.tip_order_restoreSuccess, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        onUserSuccess(userEntity);
                    }
                });
                break;
            default:break;
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids come from the style library's R, the same ids onClick switches
        // on.
        View root = inflater.inflate(com.pellaria.xhb.tv.lib.style.R.layout.fragment_order, container, false);
        userIdText = (TextView) root.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_member);
        expiresText = (TextView) root.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_time);
        final ImageView yearImage = (ImageView) root.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_year);
        final ImageView monthImage = (ImageView) root.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_month);
        RelativeLayout restoreButton = (RelativeLayout) root.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_valid);
        restoreButton.setOnClickListener(this);
        monthImage.setOnClickListener(this);
        yearImage.setOnClickListener(this);
        // Fetched on every view creation; an empty or null result leaves products and the tile
        // images untouched, so tile clicks keep doing nothing.
        HttpMethods.getInstance().getAccountProduct(new ProgressSubscriber<List<ProductEntity>>() {
            public void onProductsSuccess(List<ProductEntity> productEntities) {
                if (productEntities != null && productEntities.size() > 0) {
                    products = productEntities;
                    ImageMethods.getInstance(getActivity())
                            .displayResize(productEntities.get(1).getImage(), yearImage);
                    ImageMethods.getInstance(getActivity())
                            .displayResize(productEntities.get(0).getImage(), monthImage);
                }
            }

            @Override
            public void onNext(List<ProductEntity> productEntities) {
                onProductsSuccess(productEntities);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every resume, including the return from the pay activity.
            presenter.start();
        }
    }
}
