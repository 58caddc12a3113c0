/*
 * Adds location updates to BaseFragemnt. onResume takes the shared LocationService from the
 * application, attaches this fragment's listener, sets the default option and starts it. onPause
 * detaches the listener and stops the service. Each answer fills one reused BeanAddress before it
 * is handed to the subclass.
 */
package com.briterel.dakahao.base;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.briterel.dakahao.extra.bean.location.BeanAddress;
import com.briterel.dakahao.service.LocationService;

/**
 * Base for fragments that need location updates while visible, like LocationToolbarBaseActivity:
 * updates run between onResume and onPause. A fix of an accepted type goes to initLocation, any
 * other answer to initLocationError.
 */
public abstract class LocationBaseFragemnt<V, T extends BasePresenter<V>> extends BaseFragemnt<V, T> {

    protected LocationService locationService;
    /**
     * One instance is filled anew on each fix and passed every time, so a subclass that keeps the
     * reference sees later fixes overwrite it.
     */
    protected BeanAddress address = new BeanAddress();

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume; the cast requires the application class to be
        // DakhApplocation.
        locationService = ((DakhApplocation) getActivity().getApplication()).locationService;
        locationService.registerListener(mListener);
        // The option is reset to the default on each resume, replacing any option set on the
        // shared service before.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop halts the shared service as a whole, so the application's own address listener also
        // gets no fixes until something starts it again.
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null answer gets type 0, which is none of the accepted types, so it goes to
            // initLocationError.
            int locType = location != null ? location.getLocType() : 0;
            if (location != null && (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeCacheLocation
                    || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeNetWorkLocation)) {
                // Only these fields are copied from the fix; any other BeanAddress field keeps
                // whatever it held before.
                address.setProvince(location.getProvince());
                address.setCity(location.getCity());
                address.setDistrict(location.getDistrict());
                address.setLatitude(location.getLatitude());
                address.setLontitude(location.getLongitude());
                address.setBadiduAddress(location.getAddress());
                address.setAdCode(location.getAdCode());
                initLocation(address);
            } else {
                initLocationError();
            }
        }
    };

    protected abstract void initLocation(BeanAddress address);

    /**
     * A location answer of no accepted type; nothing by default.
     */
    protected void initLocationError() {
    }
}
