/*
 * Flies a small icon from a source view to a target point inside a RelativeLayout along a
 * parabolic arc. startAnimaTion places a 30x30 ImageView over the source view and works out a
 * horizontal speed and a vertical acceleration from the distance and the duration. It then drives
 * a ValueAnimator whose evaluator returns the offset from the start point. An update listener
 * applies that offset as translation, and an end listener removes the icon again.
 */
package com.cyrador.merchant.animal;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AddCartAnimation {

    private Context context;
    public AddCartAnimation(Context context) {
        this.context = context;
    }

    /**
     * 启动动画
     */
    public void startAnimaTion(final RelativeLayout rlRoot, View view, final int image, int endX, int endY, final int time){
        // endX and endY are window coordinates, like those from getLocationInWindow. time is the
        // duration in milliseconds and must be positive, since every step divides by time/1000.
        // The root's window position is read so the icon's margins become coordinates inside
        // rlRoot.
        int[] location = new int[2];
        rlRoot.getLocationInWindow(location);
        //获取控件相对窗口的位置
        int[] loc = new int[2];                                     //起始位置
        view.getLocationInWindow(loc);
        //为控件添加动画
        final ImageView ivPoint = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 30);
        ivPoint.setImageResource(image);                            //设置drawable的图片
        params.leftMargin=loc[0]-location[0];                       //设置imageview所在的坐标
        params.topMargin=loc[1]-location[1];
        rlRoot.addView(ivPoint, params);                       //添加到当前的view里面
        int[] eventLoc = new int[]{endX, endY};
        //计算运动轨迹
        float x= eventLoc[0] - loc[0] + ivPoint.getWidth()/2 - ivPoint.getWidth()/2;//末位置
        // Horizontal motion is uniform: vx is pixels per second, so the offset at fraction f is
        // vx*f*t = x*f, which reaches x at f = 1. Example: time 500 and x 200 give t 0.5 and vx
        // 400.
        final float vx=x/(time/1000f);                              //水平速度
        float y= eventLoc[1] - loc[1];
        final float aY;          //系数*竖直方向的加速度

        // Both branches launch the icon upward with vertical speed |vx> and choose aY so the arc
        // lands on y at f = 1. Continuing with y 100: aY = (100 + 200) / 0.25 * 2 = 2400. A vx of
        // 0 takes the else branch.
        if(vx>0) {                                                   //球的初始速度向右
            aY=(y+vx*(time/1000f))/(time/1000f)/(time/1000f)*2;
        }else{                                                      //球的初速度向左
            aY=(y-vx*(time/1000f))/(time/1000f)/(time/1000f)*2;
        }
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(time);
        // The evaluator ignores startValue and endValue; this single object value only gives the
        // animator a PointF to animate.
        valueAnimator.setObjectValues(new PointF(0,0));//setObjectValues为Animator提供动画显示数据源
        //设置估值运算器
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {//对动画过渡中间的数据处理获得P(x,y)
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                //修改曲线
                PointF point = new PointF();
                // Example: at f 0.5 the offset is (100, 2400*0.0625/2 - 100) = (100, -25), above
                // the start; at f 1 it is (200, 100).
                point.x = vx*fraction*(time/1000f);                      //水平方向上做匀速运动
                if(vx>0){                                                //初速度向右
                    point.y = aY *(fraction*(time/1000f)) *(fraction*(time/1000f))/2 -vx*fraction*(time/1000f);
                }
                else
                {                 //初速度向左
                    point.y = aY *(fraction*(time/1000f)) *(fraction*(time/1000f))/2 +vx*fraction*(time/1000f);
                }
                return point;
            }
        });
        valueAnimator.start();
        //刷新数据
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //计算刷新数据
                PointF pointF = (PointF)animation.getAnimatedValue();
                //更新UI，实现动画过渡改变
                ivPoint.setTranslationX(pointF.x);
                ivPoint.setTranslationY(pointF.y);
            }
        });
        //监听器
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            // Each call adds one ImageView, so removing it here keeps rlRoot from accumulating
            // icons.
            @Override
            public void onAnimationEnd(Animator animation) {
                //动画完成后从rlRoot里移除动画的view
                rlRoot.removeView(ivPoint);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
