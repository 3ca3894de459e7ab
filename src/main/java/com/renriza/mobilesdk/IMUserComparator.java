/*
 * Orders IM users by display name, ignoring case. In ONLINE_ALPHABETICAL mode it first puts online
 * users before offline ones, then compares names.
 */
package com.renriza.mobilesdk;

import java.util.Comparator;

public class IMUserComparator implements Comparator<IMUser> {

	private SortingMethods sortingMethod = SortingMethods.ALPHABETICAL;

	public IMUserComparator(SortingMethods method) {
		sortingMethod = method;
	}

	@Override
	public int compare(IMUser o1, IMUser o2) {

		// Nulls sort last only in this mode; in ALPHABETICAL mode the name comparison is reached
		// directly.
		if(sortingMethod == SortingMethods.ONLINE_ALPHABETICAL){
			if (o1 == null) {
				return 1;
			}

			if (o2 == null) {
				return -1;
			}
			
			// Returns early only when the online states differ. Two online or two offline users
			// fall through to the name comparison.
			if(!o1.isOnline() && o2.isOnline()){
				return 1;
			} else if(o1.isOnline() && !o2.isOnline()){
				return -1;
			}
		}
		
		return o1.getDispName().compareToIgnoreCase(o2.getDispName());
	}

	public enum SortingMethods{
		ALPHABETICAL(0),
		ONLINE_ALPHABETICAL(1);
		
		int value;
		
		private SortingMethods(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}
}
