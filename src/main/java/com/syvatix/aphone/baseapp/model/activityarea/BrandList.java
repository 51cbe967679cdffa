/*
 * A brand entry that orders itself by friendPinyinName.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import java.text.Collator;
import java.util.Locale;

public class BrandList implements Comparable<BrandList> {
    public String id;

    public String name;

    public String upyunUrl;
    
    public String  friendPinyinName;
    
    /**
     * Compares with the Chinese-locale Collator, not by raw char codes.
     */
    @Override
	public int compareTo(BrandList obj) {
		return Collator.getInstance(Locale.CHINESE). 
			compare(this.friendPinyinName, obj.friendPinyinName);
	}

}
