package com.cyrador.merchant.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.squareup.picasso.Picasso;

/**
 * Pop-up advertisement on the main screen: the image at 80% of the screen width, its height kept
 * in the given width:height proportion, and a close icon. A tap on the image calls
 * clickAdvertisement (the caller acts and dismisses); the close icon dismisses and calls
 * clickClose.
 */
public class MyAdvertisementView extends Dialog {

    private Context mContext;
    private String imageUrl;
    private ImageView ivImage;
    private ImageView ivClose;
    private MyAdvertisementClickListener myAdvertisementClickListener;

    public MyAdvertisementView(Context context, String imageUrl, int width, int height) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.imageUrl = imageUrl;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advertisement, null);
        ivImage = (ImageView) view.findViewById(R.id.iv_advertisement_image);
        ivClose = (ImageView) view.findViewById(R.id.iv_advertisement_close);

        int showWidth = context.getResources().getDisplayMetrics().widthPixels * 8 / 10;
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(showWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = showWidth;
        // 按广告图宽高比例计算高度
        if (width > 0 && height > 0) {
            params.height = (int) ((long) showWidth * height / width);
        }
        ivImage.setLayoutParams(params);
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(ivImage);
        }

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myAdvertisementClickListener != null) {
                    myAdvertisementClickListener.clickAdvertisement();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (myAdvertisementClickListener != null) {
                    myAdvertisementClickListener.clickClose();
                }
            }
        });
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMyAdvertisementClickListener(MyAdvertisementClickListener listener) {
        this.myAdvertisementClickListener = listener;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface MyAdvertisementClickListener {
        void clickAdvertisement();

        void clickClose();
    }
}
