package com.cyrador.merchant.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.bean.MemberCenterBean;
import com.squareup.picasso.Picasso;

/**
 * Member-centre (VIP upgrade) notice: a picture from the message's image URL with a close icon.
 * A tap on the picture calls clickAdvertisement (the caller opens the VIP centre and dismisses);
 * the close icon dismisses and calls clickClose.
 */
public class MemberCentreDialog extends Dialog {

    private Context mContext;
    private String imageUrl;
    private MemberCenterBean bean;
    private ImageView ivImage;
    private ImageView ivClose;
    private MemberCentreClickListener memberCentreClickListener;

    public MemberCentreDialog(Context context, String imageUrl, MemberCenterBean bean) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.imageUrl = imageUrl;
        this.bean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_member_centre, null);
        ivImage = (ImageView) view.findViewById(R.id.iv_member_centre_image);
        ivClose = (ImageView) view.findViewById(R.id.iv_member_centre_close);
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(ivImage);
        }
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberCentreClickListener != null) {
                    memberCentreClickListener.clickAdvertisement();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (memberCentreClickListener != null) {
                    memberCentreClickListener.clickClose();
                }
            }
        });
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMemberCentreClickListener(MemberCentreClickListener memberCentreClickListener) {
        this.memberCentreClickListener = memberCentreClickListener;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface MemberCentreClickListener {
        void clickAdvertisement();

        void clickClose();
    }
}
