package org.telnetra.util;

import java.awt.Component;

/**
 * 在事件分发线程上请求获得输入焦点
 * 
 * @see Component
 */
final class FocusTask implements Runnable {
	/**
	 * 要获得焦点的组件
	 */
	private Component component;

	/**
	 * 唯一的构造函数, 要求显示提供一个要获得输入焦点的组件
	 * 
	 * @param component
	 *            要获得输入焦点的组件
	 */
	FocusTask(Component component) {
		this.component = component;
	}

	/**
	 * 实现的Runnable接口的方法
	 */
	@Override
	public final void run() {
		// A null component makes this a no-op rather than an error.
		if (component != null) {
			component.requestFocus();
		}
	}
}
