/*
 * Sets up the application process: the React Native host, the native package list, and Fresco
 * image decoding that also handles SVG. getPackages chains three builders: SVG_FORMAT,
 * SvgFormatChecker and SvgDecoder go into an ImageDecoderConfig, that goes into an
 * ImagePipelineConfig, and that goes into the MainPackageConfig given to MainReactPackage. The
 * pipeline asks SvgFormatChecker to classify the leading bytes of an image, and sends matches to
 * SvgDecoder, which wraps the parsed document in a CloseableSvgImage. On create, native libraries
 * are initialised, and right-to-left layout is switched on or off from the language stored in
 * shared preferences.
 */
package pbsc.bikes;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import br.com.classapp.RNSensitiveInfo.RNSensitiveInfoPackage;

import com.agontuk.RNFusedLocation.RNFusedLocationPackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.avishayil.rnrestart.ReactNativeRestartPackage;
import com.babisoft.ReactNativeLocalization.ReactNativeLocalizationPackage;
import com.bitgo.randombytes.RandomBytesPackage;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.gantix.JailMonkey.JailMonkeyPackage;
import com.gaspardbruno.staticsafeareainsets.RNStaticSafeAreaInsetsPackage;
import com.henninghall.date_picker.DatePickerPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.levelasquez.androidopensettings.AndroidOpenSettingsPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.peel.react.TcpSocketsModule;
import com.peel.react.rnos.RNOSModule;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.tradle.react.UdpSocketsModule;

import it.innove.BleManagerPackage;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactnative.camera.RNCameraPackage;

import pbsc.bikes.calvator.AddCardPackage;
import pbsc.bikes.calvator.CalvatorPackage;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  /**
   * Anonymous host kept in a final field, so getReactNativeHost returns this same instance on
   * every call.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support is disabled, so no development tooling is offered.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      @SuppressWarnings("UnnecessaryLocalVariable")
      Context context = MainApplication.this.getApplicationContext();

      // SVG_FORMAT is the shared key that links the checker's verdict to the decoder that handles
      // it.
      ImageDecoderConfig imageDecoderConfig = new ImageDecoderConfig.Builder()
          .addDecodingCapability(
              SVG_FORMAT,
              new SvgFormatChecker(),
              new SvgDecoder()
          )
          .build();

      ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig
          .newBuilder(context)
          .setImageDecoderConfig(imageDecoderConfig)
          .build();

      MainPackageConfig mainPackageConfig = new MainPackageConfig.Builder()
          .setFrescoConfig(imagePipelineConfig)
          .build();

      // MainReactPackage is the only package given the SVG-aware pipeline config.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(mainPackageConfig),
          new DatePickerPackage(),
            new VectorIconsPackage(),
          new RNStaticSafeAreaInsetsPackage(),
            new UdpSocketsModule(),
            new TcpSocketsModule(),
            new RNOSModule(),
            new RandomBytesPackage(),
            new RNDeviceInfo(),
            new BleManagerPackage(),
            new RNCameraPackage(),
            new JailMonkeyPackage(),
          new RNSensitiveInfoPackage(),
          new ReactNativePushNotificationPackage(),
          new ReactNativeLocalizationPackage(),
          new MapsPackage(),
          new AndroidOpenSettingsPackage(),
          new NetInfoPackage(),
          new AsyncStoragePackage(),
          new RNFusedLocationPackage(),
          new SvgPackage(),
          new RNCWebViewPackage(),
          new ReactNativeRestartPackage(),
          new CalvatorPackage(),
          new AddCardPackage(),
          new RtlAlertPackage()
      );
    }

    @Override
    protected String getJSMainModuleName() {
      // Name of the JavaScript entry module the host loads.
      return "index";
    }
  };

  /**
   * Format identity, with file extension "svg", returned by the checker and registered with the
   * decoder.
   */
  private static final ImageFormat SVG_FORMAT = new ImageFormat("SVG_FORMAT", "svg");
  private static final String HEADER_TAG = "<svg";
  /**
   * Prefixes that allow "<svg" to appear later in the header instead of at byte zero.
   */
  private static final byte[][] POSSIBLE_HEADER_TAGS = {
      // XML declaration
      ImageFormatCheckerUtils.asciiBytes("<?xml")
  };


  public static class SvgFormatChecker implements ImageFormat.FormatChecker {
    public static final byte[] HEADER = ImageFormatCheckerUtils.asciiBytes(HEADER_TAG);

    /**
     * Enough bytes for an XML declaration and what may follow it before "<svg".
     */
    @Override
    public int getHeaderSize() {
      return 256;
    }

    @Override
    public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
      // "<svg" is 4 bytes, so a header of 3 bytes can never match and returns null at once.
      if (headerSize < HEADER.length) {
        return null;
      }

      // Covers files that start directly with the root element.
      if (ImageFormatCheckerUtils.startsWithPattern(headerBytes, HEADER)) {
        return SVG_FORMAT;
      }

      for (byte[] possibleHeaderTag: POSSIBLE_HEADER_TAGS) {
        if (ImageFormatCheckerUtils.startsWithPattern(headerBytes, possibleHeaderTag)) {
          // Searches every header byte read, so "<svg" may follow the declaration anywhere inside
          // them.
          int tagIndex = ImageFormatCheckerUtils.indexOfPattern(headerBytes, headerSize, HEADER, HEADER.length);

          // A header such as an XML declaration of 40 bytes followed by "<svg" yields index 40,
          // which counts as SVG. A result of -1 means "<svg" was not found, so the method falls
          // through to null.
          if (tagIndex > -1) {
            return SVG_FORMAT;
          }
        }
      }

      return null;
    }
  }

  /**
   * Holds the parsed SVG for the pipeline. close only sets the flag that isClosed reports; width,
   * height and size all report 0.
   */
  public static class CloseableSvgImage extends CloseableImage {
    private final SVG mSvg;
    private boolean mClosed = false;

    public CloseableSvgImage(SVG svg) {
      mSvg = svg;
    }

    public SVG getSvg() {
      return mSvg;
    }

    @Override
    public void close() {
      mClosed = true;
    }

    @Override
    public boolean isClosed() {
      return mClosed;
    }

    @Override
    public int getHeight() {
      return 0;
    }

    @Override
    public int getSizeInBytes() {
      return 0;
    }

    @Override
    public int getWidth() {
      return 0;
    }
  }

  public static class SvgDecoder implements ImageDecoder {
    @Override
    public CloseableImage decode(EncodedImage encoded, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
      try {
        // Parses the whole encoded stream into an SVG document.
        SVG svg = SVG.getFromInputStream(encoded.getInputStream());
        return new CloseableSvgImage(svg);
      } catch (SVGParseException e) {
        // A parse error is printed and null is returned instead of an image.
        e.printStackTrace();
        return null;
      }
    }
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  private SharedPreferences prefs(String name) {
    Context ctx = getApplicationContext();
    // Private mode keeps the preferences file readable only by this app.
    return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  private String getLanguage() {
    // The "persist:CycleFinder" entry holds a JSON string. A missing entry becomes "{}", whose
    // missing "language" key throws JSONException and falls back to the device language. For
    // example, {"language":"ar"} yields "ar".
    SharedPreferences pref = prefs("cyclefinder-secured-app");
    String state = pref.getString("persist:CycleFinder", "{}");
    try {
      JSONObject persisted = new JSONObject(state);
      return persisted.getString("language");
    } catch (JSONException err) {
      return Locale.getDefault().getLanguage();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Loads native libraries before React code that needs them. false turns off native exopackage
    // loading.
    SoLoader.init(this, false);

    String lang = getLanguage();
    I18nUtil sharedI18nUtilInstance = I18nUtil.getInstance();
    // Substring test: "ar" forces right-to-left layout, while "en" disables both RTL allowance and
    // forcing.
    if (lang.contains("ar")) {
      sharedI18nUtilInstance.allowRTL(this, true);
      sharedI18nUtilInstance.forceRTL(this, true);
    } else {
      sharedI18nUtilInstance.allowRTL(this, false);
      sharedI18nUtilInstance.forceRTL(this, false);
    }
  }
}
