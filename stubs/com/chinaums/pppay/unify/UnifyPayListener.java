// Stand-in for ChinaUMS's com.chinaums.pppay.unify.UnifyPayListener: the result of a pay request.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
