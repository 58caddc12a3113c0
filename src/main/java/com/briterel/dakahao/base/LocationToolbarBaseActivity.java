/*
 * Extends the toolbar activity with location updates. Each onResume takes the location service
 * held by the DakhApplocation application object, registers a listener, applies the default client
 * options and starts it; each onPause unregisters the listener and stops the service. Accepted
 * fixes are copied into one shared address object, which is then passed to the subclass through
 * initLocation.
 */
package com.briterel.dakahao.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.service.LocationService;

public abstract class LocationToolbarBaseActivity<V,T extends BasePresenter<V>> extends ToolbarBaseActivity<V,T>{

	protected LocationService locationService;
	/**
	 * Created once per activity and reused: each accepted fix overwrites its fields in place
	 * rather than making a new object, so a subclass that keeps this reference sees later updates.
	 */
	protected BeanAddress address = new BeanAddress();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public void onResume() {
		super.onResume();
		// The service is fetched again on every resume, so onPause must not run before the first
		// onResume has set this field.
		locationService = ((DakhApplocation) getApplication()).locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes the registration from onResume, so the shared service stops holding this
		// activity's listener while it is paused.
		locationService.unregisterListener(mListener);
		locationService.stop();
	}

	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location yields 0, which matches none of the accepted types, so it is
			// dropped. Only GPS, cached, offline and network fixes get through; any other result
			// code is ignored without calling the subclass.
			int locType = location != null ? location.getLocType() : 0;
			if (location != null && (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeCacheLocation
					|| locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeNetWorkLocation)) {
				address.setProvince(location.getProvince());
				address.setCity(location.getCity());
				address.setDistrict(location.getDistrict());
				address.setLatitude(location.getLatitude());
				address.setLontitude(location.getLongitude());
				address.setBadiduAddress(location.getAddress());
				address.setAdCode(location.getAdCode());

				initLocation(address);
			}
		}
	};
	/**
	 * Called once for each accepted fix with the shared address, so it can run many times between
	 * one resume and the next pause.
	 */
	protected abstract void initLocation(BeanAddress address);

}
