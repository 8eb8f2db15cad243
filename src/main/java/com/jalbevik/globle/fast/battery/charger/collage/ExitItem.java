/*
 * Holds app link records, each four strings (description, name, package name, icon) that start
 * empty. It also keeps two static lists of them shared by the whole process: a front list and an
 * exit list.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import java.util.ArrayList;

public class ExitItem {
	public static class AllLinkData {

		public static ArrayList<AllLinkData> front_link_data = new ArrayList<AllLinkData>();
		public static ArrayList<AllLinkData> Exit_link_data = new ArrayList<AllLinkData>();
		/**
		 * getLinkData and setLinkData act on the front list, getAllLinkData and setAllLinkData on
		 * the exit list; the setters replace the list reference rather than its contents.
		 */
		public static ArrayList<AllLinkData> getLinkData() {
			return front_link_data;
		}
		public static ArrayList<AllLinkData> getAllLinkData() {
			return Exit_link_data;
		}
		public static void setLinkData(ArrayList<AllLinkData> front_link_data) {
			AllLinkData.front_link_data = front_link_data;
		}
		public static void setAllLinkData(ArrayList<AllLinkData> exit_link_data) {
			AllLinkData.Exit_link_data = exit_link_data;
		}

		String AppDescrption = "",AppName = "",PkgName = "",AppIcon = "";

		
		public String getAppDescreption() {
			return AppDescrption;
		}
		public String getAppIcon() {
			return AppIcon;
		}
		public String getAppName() {
			return AppName;
		}
		public String getPkgName() {
			return PkgName;
		}
		
		public void setAppDescreption(String AppDescrption) {
			this.AppDescrption = AppDescrption;
		}
		public void setAppIcon(String AppIcon) {
			this.AppIcon = AppIcon;
		}
		public void setAppName(String AppName) {
			this.AppName = AppName;
		}
		public void setPkgName(String pkgName) {
			this.PkgName = pkgName;
		}
	}


}
