/*
 * Shows the member's id and expiry and lets them buy one of two products or restore a purchase.
 * Products load asynchronously and are picked by list position: 0 for the one-month button, 1 for
 * the other. A purchase click passes a renewal-limit check, creates a server order, then hands
 * that order's transaction id to PayManager. User data from showUser or a restore rewrites shared
 * XHBConstant fields that the limit check reads.
 */
package com.pellaria.xhb.tv.app.mipay;

import android.app.Fragment;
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
import com.pay.manager.PayCallback;
import com.pay.manager.PayManager;
import com.pay.model.PayOrder;

import com.pellaria.xhb.tv.app.order.OrderContract.OrderPresenter;
import com.pellaria.xhb.tv.app.order.OrderContract.OrderView;

import java.util.List;

/**
 * Screen with 1-month and 3-month purchases and a restore button; user details arrive through
 * showUser.
 */
public class MiPayFragment extends Fragment implements View.OnClickListener, OrderView {

    // app id issued by the payment service
    private static final long PAY_APP_ID = 0L;

    private TextView userIdText;
    private TextView expiresText;

    /**
     * Null until the product request in onCreateView returns a non-empty list; while null,
     * purchase clicks do nothing.
     */
    private List<ProductEntity> products;
    private OrderPresenter presenter;

    /**
     * Two steps: the server order is created first, and only its response supplies the transaction
     * id and user id for the payment call; amount is in fen.
     */
    private void startPayment(String productId, final String productName, final long amountRMB,
                              final String description) {
        HttpMethods.getInstance().postPayCreate(productId, new ProgressSubscriber<OrderEntity>() {
            @Override
            public void onNext(OrderEntity orderEntity) {
                if (orderEntity != null) {
                    HttpMethods.setUserInfo(getActivity(), orderEntity.getUserId());
                    // The order's inner transaction id becomes the payment transaction ID, and the
                    // product description fills the notifyURL parameter.
                    PayManager.create(getActivity()).pay(PAY_APP_ID, orderEntity.getInnerTransactionId(),
                            productName, amountRMB, description, "extra_test_data",
                            new PayCallback() {
                                @Override
                                public void onSuccess(PayOrder payOrder) {
                                }

                                @Override
                                public void onError(int error, String message) {
                                }
                            });
                }
            }
        });
    }

    private boolean isWithinLimit(int month) {
        // Whole 30-day periods left, truncated toward zero; the long literal keeps 30*24*3600*1000
        // = 2,592,000,000 ms from overflowing int. Example: 100 days left gives 3; an expired date
        // gives zero or less.
        int remainMonth = (int) ((XHBConstant.expiresTime - System.currentTimeMillis()) / (30 * 24 * 3600 * 1000L));
        // At most 13 periods in total: with 3 left, adding 12 gives 15 and is refused with a
        // toast, while adding 1 gives 4 and passes.
        if (remainMonth + month > 13) {
            Toast.makeText(getActivity(), R.string.mi_pay_too_long, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void showUserInfo(UserEntity userEntity) {
        HttpMethods.setUserInfo(getActivity(), String.valueOf(userEntity.getUserId()));
        // Static shared state; isWithinLimit reads expiresTime on the next purchase click.
        XHBConstant.userPayed = userEntity.getUserType();
        XHBConstant.expiresTime = XHBUtils.formatTime(userEntity.getExpiresDate());
        userIdText.setText(getString(R.string.mipay_user, userEntity.getUserId()));
        // The epoch timestamp marks a user with no expiry, shown with its own message instead of a
        // date.
        if (userEntity.getExpiresDate().equals("1970-01-01 00:00:00")) {
            expiresText.setText(getString(R.string.mi_pay_expires_less));
        } else {
            // The first ten characters are the date part of a timestamp in the same form as the
            // epoch string above.
            expiresText.setText(getString(R.string.mi_pay_expires,
                    userEntity.getExpiresDate().substring(0, 10)));
        }
    }

    public void attachPresenter(@NonNull OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUser(UserEntity userEntity) {
        // A null user leaves the display unchanged.
        if (userEntity != null) showUserInfo(userEntity);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.pellaria.xhb.tv.lib.style.R.id.activity_order_year:
                // This button takes the product at index 1 and checks the limit with 12 periods.
                if (products != null && products.size() > 0 && isWithinLimit(12)) {
                    ProductEntity product = products.get(1);
                    // Rounding instead of casting keeps a floating-point product such as 28.999…
                    // from dropping to 28 fen.
                    startPayment(product.getProductId(), getString(R.string.mi_pay_3month),
                            Math.round(product.getPrice() * 100), product.getDescription());
                }
                break;
            case com.pellaria.xhb.tv.lib.style.R.id.activity_order_month:
                if (products != null && products.size() > 0 && isWithinLimit(1)) {
                    ProductEntity product = products.get(0);
                    startPayment(product.getProductId(), getString(R.string.mi_pay_1month),
                            Math.round(product.getPrice() * 100), product.getDescription());
                }
                break;
            case com.pellaria.xhb.tv.lib.style.R.id.activity_order_valid:
                // Restore asks the server for the user's state; a non-null reply refreshes the
                // display through showUserInfo and is confirmed with a toast.
                HttpMethods.getInstance().postPayRestore(new ProgressSubscriber<UserEntity>() {
                    @Override
                    public void onNext(UserEntity entity) {
                        if (entity != null) {
                            showUserInfo(entity);
                            Toast.makeText(getActivity(), R.string.mipay_restore_done,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are set up first; the product request below completes later, so the
        // buttons exist before anything can be bought.
        View view = inflater.inflate(com.pellaria.xhb.tv.lib.style.R.layout.fragment_order, container, false);
        userIdText = (TextView) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_member);
        expiresText = (TextView) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_time);
        final ImageView imageTv_3month = (ImageView) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_year);
        final ImageView imageTv_1month = (ImageView) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_month);
        RelativeLayout btnUserMipayRestore = (RelativeLayout) view.findViewById(com.pellaria.xhb.tv.lib.style.R.id.activity_order_valid);

        btnUserMipayRestore.setOnClickListener(this);
        imageTv_1month.setOnClickListener(this);
        imageTv_3month.setOnClickListener(this);

        HttpMethods.getInstance().getAccountProduct(new ProgressSubscriber<List<ProductEntity>>() {
            @Override
            public void onNext(List<ProductEntity> list) {
                if (list != null && list.size() > 0) {
                    products = list;
                    // Same index mapping as onClick: index 1 to the three-month view, index 0 to
                    // the one-month view.
                    ImageMethods.getInstance(getActivity()).displayResize(list.get(1).getImage(),
                            imageTv_3month);
                    ImageMethods.getInstance(getActivity()).displayResize(list.get(0).getImage(),
                            imageTv_1month);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first; before a presenter is attached the call
        // is skipped.
        if (presenter != null)
        presenter.start();
    }

    @Override
    public void setPresenter(@NonNull Object presenter) {
        // The cast throws ClassCastException if the object is not an OrderPresenter.
        attachPresenter((OrderPresenter) presenter);
    }
}
