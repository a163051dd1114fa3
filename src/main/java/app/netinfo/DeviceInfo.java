/*
 * Static readers of sensors, cameras and input devices, each returning a JSON array with one
 * object per item. Read failures are caught inside and only shorten the list.
 */
package app.netinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.InputDevice;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hardware lists for the sensors event. Each list is empty when its service is missing; an item
 * that cannot be read is skipped.
 */
public abstract class DeviceInfo {
    public static JSONArray getSensors(Context context) {
        JSONArray out = new JSONArray();
        SensorManager manager = (SensorManager) SystemServices.getSystemService(context, Context.SENSOR_SERVICE, SensorManager.class);
        if (manager == null) {
            return out;
        }
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            // The try is per sensor, so one unreadable sensor drops only its own item.
            try {
                JSONObject item = new JSONObject();
                item.put("name", sensor.getName());
                item.put("vendor", sensor.getVendor());
                item.put("type", sensor.getType());
                item.put("version", sensor.getVersion());
                item.put("maxRange", (double) sensor.getMaximumRange());
                item.put("resolution", (double) sensor.getResolution());
                item.put("power", (double) sensor.getPower());
                out.put(item);
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    /**
     * One item per camera: its id, facing ("front", "back" or "external") and sensor orientation.
     */
    public static JSONArray getCameraInfo(Context context) {
        JSONArray out = new JSONArray();
        CameraManager manager = (CameraManager) SystemServices.getSystemService(context, Context.CAMERA_SERVICE, CameraManager.class);
        if (manager == null) {
            return out;
        }
        // The outer try covers getCameraIdList, so if it fails the result is empty; the inner try
        // drops only one camera.
        try {
            for (String id : manager.getCameraIdList()) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("id", id);
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null) {
                        // LENS_FACING_EXTERNAL, or any other value, maps to "external"; a null
                        // facing leaves the key out.
                        item.put("facing", facing == CameraCharacteristics.LENS_FACING_FRONT ? "front"
                                : facing == CameraCharacteristics.LENS_FACING_BACK ? "back" : "external");
                    }
                    // A null orientation makes put drop the key, because org.json removes the
                    // mapping when put is given null.
                    item.put("orientation", characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION));
                    out.put(item);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        return out;
    }

    public static JSONArray getInputDevices(Context context) {
        JSONArray out = new JSONArray();
        // A single try wraps the whole loop, so one failure ends the list there and keeps the
        // devices added so far.
        try {
            for (int id : InputDevice.getDeviceIds()) {
                InputDevice device = InputDevice.getDevice(id);
                // An id may no longer match a device by the time it is looked up; such ids are
                // skipped.
                if (device == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("name", device.getName());
                // sources is the InputDevice bitmask of SOURCE_* flags, sent as one integer.
                item.put("sources", device.getSources());
                item.put("virtual", device.isVirtual());
                item.put("vendorId", device.getVendorId());
                item.put("productId", device.getProductId());
                out.put(item);
            }
        } catch (Throwable ignored) {
        }
        return out;
    }
}
