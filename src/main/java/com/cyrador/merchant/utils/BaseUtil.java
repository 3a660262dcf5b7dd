/*
 * Static helpers for the app: emptiness checks for strings and lists, and format checks for phone
 * numbers, emails, MAC and SSID strings, and numbers. It also formats times and price or weight
 * ranges, sizes a GridView or ListView to fit all its items, and queries ActivityManager and
 * PackageManager. The placeholder words isEmpty treats as empty carry over to getSmallIconPath,
 * getEncodeImgUrl, getFloatCutWithZore, isNumeric and trimZeroNum. The weight and price helpers
 * share one min/max scan over ProductInfo strings parsed as floats. The only state is the shared,
 * non-final action_format and the INIT_MAC constant.
 */
package com.cyrador.merchant.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrador.merchant.base.APPLogger;
import com.cyrador.merchant.bean.ProductInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtil {


	/**
	 * Shared minutes:seconds formatter; SimpleDateFormat is not thread-safe, so callers on
	 * different threads must not use it at the same time.
	 */
	public static SimpleDateFormat action_format=new SimpleDateFormat("mm:ss");
	/**
	 * Extra value that isMacAvailability rejects on top of the empty placeholders.
	 */
	public final static String INIT_MAC = "000000000000";


    /**
     * Determined whether the list is empty.
     * @param list
     * @return
     */
    public static boolean isEmptyList(List list) {
        // Null and zero-size lists both count as empty; a list that holds only null elements does
        // not.
        if(list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Determined whether the string is null.
     * @param para
     * @return
     */
    public static boolean isEmpty(String ... para) {
        // Returns true as soon as any argument is null, blank after trimming, or exactly "null" or
        // "undefined", so isEmpty("a", "") is true. A null array counts as empty, but a call with
        // no arguments skips the loop and returns false.
        if(para != null) {
            for(String value : para) {
                if(value == null || "".equals(value.trim()) ||
                        "null".equals(value) || "undefined".equals(value)) {
                    return true;
                }
            }
        }else {
            return true;
        }
        return false;
    }

    /**
     * 验证mac和无线网络的名字是否有效
     * @param para
     * @return
     */
    public static boolean isMacAvailability(String ... para) {
        // Inverse form of isEmpty with one more rejected value: false if any argument is null,
        // blank, exactly "null" or "undefined", or equal to INIT_MAC; true otherwise, including
        // for a call with no arguments.
        if(para != null) {
            for(String value : para) {
                if(value == null || "".equals(value.trim()) ||
                        "null".equals(value) || "undefined".equals(value) || INIT_MAC.equals(value)) {
                    return false;
                }
            }
        }else {
            return false;
        }
        return true;
    }

    /**
     * 验证mac和无线网络的名字是否有效
     * @param para
     * @return
     */
    public static boolean isSsidAvailability(String ... para) {
        // Same scheme as isMacAvailability, but it rejects "0x" and "<unknown ssid>" instead of
        // "undefined" and INIT_MAC.
        if(para != null) {
            for(String value : para) {
                if(value == null || "".equals(value.trim()) ||
                        "null".equals(value) || "0x".equals(value) || "<unknown ssid>".equals(value) ) {
                    return false;
                }
            }
        }else {
            return false;
        }
        return true;
    }

	/**
	 * 判断输入的手机号是否有效
	 * 
	 * @param phoneNum
	 * @return boolean true有效，false无效
	 */
	public static boolean isPhoneValid(String phoneNum) {
		// Requires exactly 11 digits: a leading 1, then 3, 4, 5, 7 or 8, then nine more digits, so
		// 13812345678 matches and 16812345678 does not. The pattern is compiled on every call, and
		// a null phoneNum makes matcher throw.
		Pattern p = Pattern.compile("^1(3|4|5|7|8)[0-9]\\d{8}$");

		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	/**
	 * 判断输入的邮箱是否有效
	 * 
	 * @param email
	 * @return boolean true有效，false无效
	 */
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static void getScreen(Activity aty, SharePreferenceUtil shareUtil){
	}

	public static void clearStorage() {
	}

	public static String getSmallIconPath(String imgPath){
		// Every ".png" occurrence is replaced, not just the suffix, so "a.png" becomes
		// "a.thum.png"; placeholder input gives null.
		if(!BaseUtil.isEmpty(imgPath)){
			String iconPath = imgPath.replace(".png", ".thum.png");
			return iconPath;
		}
		return null;
	}


	/**
	 * List的拼接
	 * @param list list
	 * @param separator 分隔符
	 */
	public static String join(List<String> list, String separator) {
		// A null or empty list gives "". A null item adds nothing but still gets a separator, so
		// [a, null, b] joined with "," gives "a,,b".
		if(isEmptyList(list)) {
			return "";
		}
		separator = (separator == null ? "" : separator);
		StringBuilder tmp = new StringBuilder();
		for(String item : list) {
			if(item != null) {
				tmp.append(item);
			}
			tmp.append(separator);
		}
		// Each item was followed by a separator, so the last one is cut off here; a null separator
		// was turned into "" and removes nothing.
		tmp.delete(tmp.length()-separator.length(), tmp.length());
		return tmp.toString();
	}

	/**
	 * 转换滑动剩余的时间
	 */
	public static String	getActionTime(long	time){
		StringBuffer sb=new StringBuffer();
		int minute;
		// The input is in milliseconds. For 125000: minute is 2 and is written as "02:", then
		// second 125 is reduced to 5 within the minute and padded, which gives "02:05". Minute
		// counts above 99 are written in full.
		if (time>(1000*60)) {
			minute = ((int)time)/1000/60;
			if (minute>9) {
                sb.append(minute);
                sb.append(":");
            }else {
            	sb.append("0"+minute);
            	sb.append(":");
            }
		}else {
			sb.append("00:");
		}
		int second=((int)time)/1000;
		if (second>59) {
			// Same as second % 60.
			second=second-(60*(second/60));
		}
		if (second>9) {
            sb.append(second);
        }else {
            sb.append("0"+second);
        }
		return	sb.toString();
	}


    /**
     * 转换滑动剩余的时间
     */
    public static	int getActionTime(String	time){
    	// Turns a "mm:ss" string back into total seconds, so "02:05" gives 2*60 + 5 = 125; null or
    	// text without ':' gives 0. Only the first two fields are read. A non-numeric field throws
    	// NumberFormatException, and "5:" splits into one field, so action_time[1] throws.
    	int		sum_second=0;
    	APPLogger.e("ffc","time=="+time+"  "+(time!=null&&time.contains(":")));
    	if (time!=null&&time.contains(":")) {
    		String[] action_time=time.split(":");
    		if (!(action_time[0]).startsWith("0")) {
    			sum_second =sum_second+ Integer.valueOf(action_time[0])*60;
			}else {
				// The field starts with '0', so indexOf returns 0 and the whole field is parsed;
				// Integer.valueOf accepts the leading zero.
				sum_second =sum_second+ Integer.valueOf(action_time[0].substring(action_time[0].indexOf("0"), action_time[0].length()))*60;
			}

    		if (!(action_time[1]).startsWith("0")) {
    			sum_second =sum_second+ Integer.valueOf(action_time[1]);
    		}else {
    			sum_second =sum_second+ Integer.valueOf(action_time[1].substring(action_time[1].indexOf("0"), action_time[1].length()));
    		}
    		APPLogger.e("ffc","time=="+(action_time[0])+"  "+(action_time[1])+"  "+Integer.valueOf(action_time[0])+"   "+Integer.valueOf(action_time[1]));
    	}
    	return	sum_second;
    }

	/**
	 * exp:
	 * <p>在scrollview中嵌套gridview，gridview在y轴不能全部展现，所以必须改变其高度，使之全部能展现
     * <br>前提是：该gridview的布局样式的高度应该是wrap_content
	 * <br>如果两个item之间有行间距，则需要将行间距加进去，系统设置的高度：i>total+((i-1)*grid_space)
	 * </p>
	 *
	 * @param grid_id
	 */

	public static void setGridViewHeightBasedOnItems(GridView grid_id) {
		// Measures each item unconstrained (measure(0, 0) passes UNSPECIFIED specs), keeps the
		// tallest item in each row of getNumColumns() items, adds up the rows, then adds the
		// vertical spacing between rows.
		ListAdapter adapter = grid_id.getAdapter();
		if (adapter == null) {
			return;// forbide crush
		}
		int total = 0;
		int count = adapter.getCount();
		// A column count below 1 is raised to 1 so the division and modulo below stay valid.
		int columns = Math.max(1, grid_id.getNumColumns());
		// Ceiling division: 7 items in 3 columns make 3 rows.
		int rows = (count + columns - 1) / columns;
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, null, grid_id);
			if (view != null) {
				view.measure(0, 0);
				rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
			}
			// A row closes at its last column or at the final item, so a short last row still
			// counts; with 7 items and 3 columns, rows close at i = 2, 5 and 6.
			if (i % columns == columns - 1 || i == count - 1) {
				total += rowHeight;
				rowHeight = 0;
			}
		}

		// The grid must already have layout params, as it does once inflated or added to a parent.
		ViewGroup.LayoutParams params = grid_id.getLayoutParams();
		// 所有行的高度加上行之间的行间距
		 params.height = total + (grid_id.getVerticalSpacing() * (rows - 1));
		grid_id.setLayoutParams(params);
	}

	/**
	 * 根据ListView的item的大小来设置ListView的高度
	 * @param listView
	 */
	public static void setListViewHeightBasedOnItems(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		APPLogger.e("ffc","(listAdapter == null=="+(listAdapter == null));
		if (listAdapter == null) {
			return;
		}

		// Same measuring approach as the grid variant, with one item per row and the divider
		// height as the gap.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// No convertView is passed, so the adapter builds a new view for each row just to
			// measure it; unlike the grid variant, a null view is not skipped here.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three rows of 50 px with a 2 px divider give 150 + 2*2 = 154.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		APPLogger.e("ffc","params.height=="+params.height);
		listView.setLayoutParams(params);
	}


	/**
	 * 判断服务是否在运行
	 * @param context
	 * @param service_name
	 * @return
	 */
	public static boolean isServiceWork(Context context, String service_name) {
		// Compares service_name with the fully qualified class name of each running service; the
		// first match ends the scan.
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 1000 is the largest number of entries requested.
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(1000);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			if (mName.equals(service_name)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}


    /**
     * 获取URLEncode做过处理的图片URL
     * @param imgUrl
     * @return
     */
    public static String getEncodeImgUrl(String imgUrl){
        if(!isEmpty(imgUrl)){
            try {
                String encodeUrl = URLEncoder.encode(imgUrl,"utf-8");
                encodeUrl = encodeUrl.replaceAll("%2F","/");
                encodeUrl = encodeUrl.replaceAll("%3A",":");
                return encodeUrl;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //获取重量范围
    public static String	getWeight(ArrayList<ProductInfo>	list_pro){
    	// l and h hold the lowest and highest weight; 0 means "not set", so the next value seeds
    	// it. Weights "1.5" and "5" give l = 1.5 and h = 5.0, so the result is "1.5 - 5.0 KG". An
    	// unparseable weight throws NumberFormatException.
    	float	l=0f,h=0f;

    	for (ProductInfo	bean:list_pro){
    		float	temp=Float.valueOf(bean.getWeight());

    		if(l==0){
    			l=temp;
    		}
    		if(h==0){
    			h=temp;
    		}
			if (temp>h) {
				h=temp;
			}
			if (temp<l) {
				l=temp;
			}
    	}
    	// A zero weight can pull l back to 0, and then only h is returned, with no unit: "3" then
    	// "0" gives "3.0". An empty list or all-zero weights give "".
    	if (l==0&&h>0) {
    		return h+"";
		}else if (l>0&&h>0) {
			if (l==h) {
				return l+" KG";
			}else {
	    		return l+" - "+h+" KG";
			}
		}
    	return	"";
    }

    //获取价格范围
    public static String	getPrice(ArrayList<ProductInfo>	list_pro){
    	// Same min/max scan over getPrice(). If both ends are positive, each is rounded half-up to
    	// one decimal and " 元" is added: "12.5" and "30" give "12.5 - 30.0 元", and equal ends give
    	// a single value. No positive prices give "0.00".
    	float	l=0f,h=0f;

    	for (ProductInfo	bean:list_pro){
    		float	temp=Float.valueOf(bean.getPrice());
    		if(l==0){
    			l=temp;
    		}
    		if(h==0){
    			h=temp;
    		}
			if (temp>h) {
				h=temp;
			}
			if (temp<l) {
				l=temp;
			}

    	}
    	// Reached when the minimum is 0. The float is converted exactly and rounded to two
    	// decimals with no unit, so 3 gives "3.00".
    	if (l==0&&h>0) {
    		return new BigDecimal(h).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
		}else if (l>0&&h>0) {
			String l_string=l+"",h_string=h+"";
			// Float.toString adds ".0" to whole numbers, so "30.0" becomes "30" before the
			// equality check and the rounding.
			if (l_string.endsWith(".0")) {
				l_string=l_string.substring(0, l_string.lastIndexOf(".0"));
			}
			if (h_string.endsWith(".0")) {
				h_string=h_string.substring(0, h_string.lastIndexOf(".0"));
			}
			if (l_string.equals(h_string)) {
				return new BigDecimal(l_string).setScale(1, BigDecimal.ROUND_HALF_UP)+" 元";
			}else {
	    		return new BigDecimal(l_string).setScale(1, BigDecimal.ROUND_HALF_UP)+" - "+new BigDecimal(h_string).setScale(1, BigDecimal.ROUND_HALF_UP)+" 元";
			}
		}
    	return	"0.00";
    }

    //获取价格范围
    public static String	getLowerPrice(ArrayList<ProductInfo>	list_pro){
    	// Same scan, but only the minimum is shown, at two decimals with " 元": prices 12.5 and 30
    	// give "12.50 元". Equal or different ends produce the same form, and no positive prices
    	// give "".
    	float	l=0f,h=0f;

    	for (ProductInfo	bean:list_pro){
    		float	temp=Float.valueOf(bean.getPrice());

    		if(l==0){
    			l=temp;
    		}
    		if(h==0){
    			h=temp;
    		}
			if (temp>h) {
				h=temp;
			}
			if (temp<l) {
				l=temp;
			}

    	}
    	if (l==0&&h>0) {
    		return new BigDecimal(h).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
		}else if (l>0&&h>0) {
			String l_string=l+"",h_string=h+"";
			if (l_string.equals(h_string)) {
				return new BigDecimal(l_string).setScale(2, BigDecimal.ROUND_HALF_UP)+" 元";
			}else {
	    		return new BigDecimal(l_string).setScale(2, BigDecimal.ROUND_HALF_UP)+" 元";
			}
		}
    	return	"";
    }
    
    //获取价格范围2
    public static String	getLowerPrice2(ArrayList<ProductInfo>	list_pro){
    	// Like getLowerPrice, but "￥ " goes in front instead of " 元" after, for example "￥ 12.50".
    	float	l=0f,h=0f;
    	
    	for (ProductInfo	bean:list_pro){
    		float	temp=Float.valueOf(bean.getPrice());
    		
    		if(l==0){
    			l=temp;
    		}
    		if(h==0){
    			h=temp;
    		}
    		if (temp>h) {
    			h=temp;
    		}
    		if (temp<l) {
    			l=temp;
    		}
    		
    	}
    	if (l==0&&h>0) {
    		return new BigDecimal(h).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    	}else if (l>0&&h>0) {
    		String l_string=l+"",h_string=h+"";
    		if (l_string.equals(h_string)) {
    			return "￥ "+new BigDecimal(l_string).setScale(2, BigDecimal.ROUND_HALF_UP);
    		}else {
    			return "￥ "+new BigDecimal(l_string).setScale(2, BigDecimal.ROUND_HALF_UP);
    		}
    	}
    	return	"";
    }

    //获取原价
    public static String	getLowerPriceByOriPrice(ArrayList<ProductInfo>	list_pro){
    	// Same as getLowerPrice2 but reads getOriPrice() from each product.
    	float	l=0f,h=0f;

    	for (ProductInfo	bean:list_pro){
    		float	temp=Float.valueOf(bean.getOriPrice());

    		if(l==0){
    			l=temp;
    		}
    		if(h==0){
    			h=temp;
    		}
			if (temp>h) {
				h=temp;
			}
			if (temp<l) {
				l=temp;
			}

    	}
    	if (l==0&&h>0) {
    		return new BigDecimal(h).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
		}else if (l>0&&h>0) {
			String l_string=l+"",h_string=h+"";
			if (l_string.equals(h_string)) {
				return "￥ "+new BigDecimal(l_string).setScale(2, BigDecimal.ROUND_HALF_UP);
			}else {
	    		return "￥ "+new BigDecimal(l_string).setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}
    	return	"";
    }

    /**
     * 货币格式化（货币类型转换）
     * @param money
     * @return
     */
    public static String getMoneyType(String money) {
    	// Parses the text as a double and formats it with the China-locale currency format, which
    	// puts a yuan sign before "12.50" for "12.5". Non-numeric input throws
    	// NumberFormatException, and null throws NullPointerException.
    	Double d = Double.parseDouble(money);
    	NumberFormat	nt	=NumberFormat.getCurrencyInstance(Locale.CHINA);
    	return	nt.format(d);
    }

	/**
	 * 取得文件大小
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public static long getFileSize(File f)throws Exception{
		// For an existing file, the size is the byte count FileInputStream.available() reports. A
		// missing file is created empty and 0 is returned; an I/O failure propagates to the
		// caller.
		long size = 0;
		if (f.exists()){
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = fis.available();
		}else{
			f.createNewFile();
			Log.e("获取文件大小","文件不存在!");
		}
		return size;
	}

	public static String getFloatCutWithZore(String price){
		// Cuts a ".0" ending at its first occurrence, so "100.0" becomes "100"; "10.00" does not
		// end in ".0" and is unchanged, and placeholders, including null, come back as given.
		if(!BaseUtil.isEmpty(price)){
			if(price.endsWith(".0")){
				return price.substring(0,price.indexOf(".0"));
			}
		}
		return price;
	}


	/**
	 * 检查字符串是否是非负整数，对于整型，负数的"-"开头的字符串是不允许的
	 * @param str
	 * @return
     */
	public static boolean isNumeric(String str){
		// Accepts ASCII digits only, so "-1", "1.5" and " 12" are rejected. The empty match that
		// '*' allows never applies, because isEmpty has already rejected blank input.
		if(BaseUtil.isEmpty(str)){
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false;
		}
		return true;
	}

	public static boolean isNumericByBigDecimal(String str){
		// BigDecimal parses first, so null or letters give false. The canonical toString is then
		// matched: "+5" passes because toString drops the plus, while "1E+3" fails because it
		// keeps the exponent form. ".5" becomes "0.5" and passes.
		Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

		String bigStr;
		try{
			BigDecimal bd = new BigDecimal(str);
			bigStr = bd.toString();
		}catch(Exception e){
			return false;
		}
		Matcher isNum = pattern.matcher(bigStr);

		if(!isNum.matches()){
			return false;
		}
		return true;
	}

	public static boolean activityIsDestroy(Context context, String class_name){
		// Targets class_name in the package named after this process, and returns true when
		// PackageManager cannot resolve it to a declared activity. The answer depends on the
		// manifest, not on whether an instance is alive.
		Intent intent = new Intent();
		intent.setClassName(getAppProcessName(context), class_name);
		PackageManager p = context.getPackageManager();
		ResolveInfo ri = p.resolveActivity(intent,0);
		return ri==null;

	}
	public static String getAppProcessName(Context context){
		// Matches this process's pid in the running-process list; if no entry matches, the result
		// is "".
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList){
			if (processInfo.pid == pid){
				return processInfo.processName;
			}
		}
		return "";
	}

    /**
     * 判断Activity是否已销毁（API 17以下判断是否正在结束）
     * @param context
     * @return
     */
    public static boolean activityIsFinishing(Activity context){
		// A null activity counts as finished. From JELLY_BEAN_MR1 on, only isDestroyed is checked,
		// so an activity that is finishing but not yet destroyed returns false.
		if (context == null){
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (context.isDestroyed()){
				return true;
			}
		} else {
			if (context.isFinishing()){
				return true;
			}
		}
		return false;
	}
	/**
	 * 去除小数点后无效的0
	 * @param _string
	 * @return
     */
	public static String trimZeroNum(String _string)
	{
		// Trailing zeros go only when a '.' appears after the first character, and then a dangling
		// '.' goes too: "12.500" gives "12.5", "12.0" gives "12", and "1200" and ".5" stay as they
		// are. Placeholders give "".
		if(isEmpty(_string)){
			return "";
		}
		if (_string.indexOf(".") > 0) {
			_string = _string.replaceAll("0+?$", "");// 去掉0
			_string = _string.replaceAll("[.]$", "");// 若尾部为.则去掉
		}
		return _string;
	}

}
