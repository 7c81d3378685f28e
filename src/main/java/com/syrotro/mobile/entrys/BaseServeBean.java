/*
 * Base for service blocks, holding a type code and a key.
 */
package com.syrotro.mobile.entrys;

/**
 * 描述：公共父类
 */
public class BaseServeBean extends BaseBean {
		
		//1 单行  2 多行
		public int type;
		
		//版块的出现形式(单行或多行用)
		public String key;

		public BaseServeBean() {
			super();
		}

		/**
		 * Sets type to 0, which is neither of the listed values 1 and 2.
		 */
		public BaseServeBean(String key) {
			super();
			this.type = 0;
			this.key = key;
		}
	
	
}
