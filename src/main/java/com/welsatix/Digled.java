package com.welsatix;

import android.content.Context;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.digled.UDigled;

/**
 * DigLed, a kind of LED device. <p>
 * Usage: set characters display strings or segments display on specific line.
 */
@SuppressWarnings("unused")
public class Digled {

    private Context context;
    private UDigled digled;
    private static Digled instance;

    /**
     * Same caching pattern as DeviceManager: the references are captured once, and getInstance()
     * rebuilds when the stored digled is null.
     */
    private Digled() {
        this.context = NymphSdkService.getInstance().getContext();
        this.digled = NymphSdkService.getInstance().getDevices().getDigled();
    }

    public static Digled getInstance() {
        if (instance == null || instance.digled == null) {
            instance = new Digled();
        }
        return instance;
    }

    /**
     * Forces the next getInstance() to fetch a new digled proxy from the service.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Clear digled on specific line.
     *
     * @param line a number of line or position.
     * @throws DeviceException
     */
    public void clearLine(int line) throws DeviceException {
        try {
            // A false result becomes a DeviceException with a localized message. A RemoteException
            // is wrapped with only its cause and no message. The DeviceException thrown inside the
            // try is not caught by the catch, which handles only RemoteException.
            if(!digled.clearLine(line)) {
                throw new DeviceException(context.getString(R.string.nymph_digled_clear_line_error));
            }
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * @param line       digled position
     * @param position   a position of the digital code
     * @param showString the character string to display
     * @param fontSize   Font size
     * @throws DeviceException
     */
    public void display(int line, int position, String showString, float fontSize) throws DeviceException {
        try {
            if(!digled.display(line, position, showString, fontSize)) {
                throw new DeviceException(context.getString(R.string.nymph_digled_display_error));
            }
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * Display digled segments on specific line.
     *
     * @param line         digled position.
     * @param position     the code position of digital segments.
     * @param lightsStatus to light up segments.
     * @throws DeviceException
     */
    public void displaySeg(int line, int position, int[] lightsStatus) throws DeviceException {
        try {
            if(!digled.displaySeg(line, position, lightsStatus)) {
                throw new DeviceException(context.getString(R.string.nymph_digled_display_seg_error));
            }
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * @return number of digled light.
     * @throws DeviceException
     */
    public int getLightNumber() throws DeviceException {
        int lightNumber;
        try {
            lightNumber = digled.getLightNumber();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // -1 is the only value treated as failure; any other value, including other negatives, is
        // returned as is.
        if (lightNumber == -1) {
            throw new DeviceException(context.getString(R.string.nymph_digled_get_light_number_error));
        }

        return lightNumber;
    }

    /**
     * @return types of digled lights.
     * @throws DeviceException
     */
    public int[] getLights() throws DeviceException {
        try {
            // The array is returned as the service provides it and may be null or empty.
            return digled.getLightType();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * Check specific light is existed or not.
     *
     * @param light the light that to be checked.
     * @return true if light is existed, otherwise false.
     * @throws DeviceException
     */
    public boolean isLightExist(int light) throws DeviceException {
        int[] lights;
        try {
            lights = digled.getLightType();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // A null or empty array means no light matches, so the result is false rather than an
        // exception.
        if (lights != null && lights.length > 0) {
            // Linear scan; duplicate entries in the array do not affect the result.
            for (int lightEach : lights) {
                if (lightEach == light) { return true; }
            }
        }

        return false;
    }

    /**
     * @param lineIndex line index.
     * @return maximum number of characters that can be displayed on a single line.
     * @throws DeviceException
     */
    public int getCharacterNumber(int lineIndex) throws DeviceException {
        int charNumber;
        try {
            charNumber = digled.getLineMax(lineIndex);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // As in getLightNumber(), only -1 signals failure.
        if (charNumber == -1) {
            throw new DeviceException(context.getString(R.string.nymph_digled_get_light_character_number_error)
            );
        }

        return charNumber;
    }

    /**
     * @return lines number of digled lights.
     * @throws DeviceException
     */
    public int getLineNumber() throws DeviceException {
        int lineNum;
        try {
            lineNum = digled.getLineNumber();
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        if (lineNum == -1) {
            throw new DeviceException(context.getString(R.string.nymph_digled_get_light_line_number_error)
            );
        }

        return lineNum;
    }

    /**
     * gets status of the specific light number.
     *
     * @param light the light to get status.
     * @return status of the light.
     * @throws DeviceException
     */
    public int getLightStatus(int light) throws DeviceException {
        int status;
        try {
            status = digled.getLightStatus(light);
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }

        // -1 is reserved for failure, so a valid status can never be -1.
        if (status == -1) {
            throw new DeviceException(context.getString(R.string.nymph_digled_get_light_status_error));
        }

        return status;
    }

    /**
     * Sets the designated LED light status.
     *
     * @param light         the LED you want to set status.
     * @param lightIsOpened the status to set.
     * @throws DeviceException
     */
    public void setLightStatus(int light, int lightIsOpened) throws DeviceException {
        try {
            // A rejected change is reported by a false return and raised as a DeviceException.
            if(!digled.setLightStatus(light, lightIsOpened)) {
                throw new DeviceException(context.getString(R.string.nymph_digled_set_light_status_error));
            }
        } catch (RemoteException e) {
            throw new DeviceException(e);
        }
    }

    /**
     * Generate segments displays to display. Each segment sets one bit,
     * seg0 the lowest and the dot the highest.
     *
     * @param seg0
     * @param seg1
     * @param seg2
     * @param seg3
     * @param seg4
     * @param seg5
     * @param seg6
     * @param supportDot true to set the dot bit, otherwise false.
     * @return int value that telling digled display segments.
     */
    public int generateDisplaySegs(boolean seg0, boolean seg1, boolean seg2, boolean seg3, boolean seg4, boolean seg5
            , boolean seg6, boolean supportDot) {
        // A byte is used because each of the eight flags fits one bit. The |= operator narrows its
        // result back to byte implicitly, so no explicit cast is needed.
        byte data = 0;
        if (seg0) { data |= 0x01; }
        if (seg1) { data |= 0x02; }
        if (seg2) { data |= 0x04; }
        if (seg3) { data |= 0x08; }
        if (seg4) { data |= 0x10; }
        if (seg5) { data |= 0x20; }
        if (seg6) { data |= 0x40; }
        // Bit 7 is 0x80. Once it is set, the byte value turns negative: only the dot gives -128,
        // and everything set gives -1.
        if (supportDot) {
            //To indicate a decimal point.
            data |= (1 << 7);
        }

        // Masking with 0xff prevents sign extension when widening to int. Only the dot returns 128
        // rather than -128, all flags return 255, and seg0 with seg2 returns 5. The result is
        // always in 0..255.
        return data & 0xff;
    }
}
