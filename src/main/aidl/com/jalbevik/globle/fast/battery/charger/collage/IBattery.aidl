package com.jalbevik.globle.fast.battery.charger.collage;

interface IBattery {
	int getPercent();
	void stopNotification();
}
