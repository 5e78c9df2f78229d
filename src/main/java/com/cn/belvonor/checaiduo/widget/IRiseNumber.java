/*
 * Contract for a number view: set a target value, an optional suffix, a duration and an end
 * listener, then call Start.
 */
package com.cn.belvonor.checaiduo.widget;

public interface IRiseNumber {

	public void Start();

	public void setDuration(long duration);

	public void setOnEndListener(RiseNumberTextView.EndListener callback);

	public void setNumber(float number);

	public void setNumber(float number, String postFix);

	public void setNumber(int number);
}
