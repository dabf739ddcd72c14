package co.belvirex.app.subscriptions;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int bg_rounded_gray = 0x6f010000;

    public static final int ic_active_subscription = 0x6f010001;

    public static final int ic_add = 0x6f010002;

    public static final int ic_arrow_down = 0x6f010003;

    public static final int ic_checkmark_blue = 0x6f010004;

    public static final int ic_checkmark_empty = 0x6f010005;

    public static final int ic_paused_subscription = 0x6f010006;

    public static final int ic_subscription_gray = 0x6f010007;

    public static final int ic_subscription_paused = 0x6f010008;
  }

  public static final class id {
    private id() {}

    public static final int addNewAddressButton = 0x6f020000;

    public static final int addressLabel = 0x6f020001;

    public static final int billingLayout = 0x6f020002;

    public static final int deactivateSubscription = 0x6f020003;

    public static final int editAddress = 0x6f020004;

    public static final int editAddressButton = 0x6f020005;

    public static final int editFrequency = 0x6f020006;

    public static final int emptySubscriptionsLayout = 0x6f020007;

    public static final int frequency = 0x6f020008;

    public static final int frequencyCard = 0x6f020009;

    public static final int frequencyLabel = 0x6f02000a;

    public static final int headerBackground = 0x6f02000b;

    public static final int headerCard = 0x6f02000c;

    public static final int headerIcon = 0x6f02000d;

    public static final int headerLabel = 0x6f02000e;

    public static final int image = 0x6f02000f;

    public static final int imageCard = 0x6f020010;

    public static final int infoLayout = 0x6f020011;

    public static final int itemName = 0x6f020012;

    public static final int nameLabel = 0x6f020013;

    public static final int nextBilling = 0x6f020014;

    public static final int nextBillingLabel = 0x6f020015;

    public static final int nextBillingLayout = 0x6f020016;

    public static final int parentLayout = 0x6f020017;

    public static final int priceLabel = 0x6f020018;

    public static final int progressIndicator = 0x6f020019;

    public static final int quantityArrow = 0x6f02001a;

    public static final int quantityLabel = 0x6f02001b;

    public static final int quantityLayout = 0x6f02001c;

    public static final int reactivateButton = 0x6f02001d;

    public static final int recyclerView = 0x6f02001e;

    public static final int saveButton = 0x6f02001f;

    public static final int saveButtonCard = 0x6f020020;

    public static final int selectionStatusIcon = 0x6f020021;

    public static final int shippingAddressLabel = 0x6f020022;

    public static final int shippingAddressLayout = 0x6f020023;

    public static final int shippingLabel = 0x6f020024;

    public static final int skipNextCharge = 0x6f020025;

    public static final int skippedOrderLabel = 0x6f020026;

    public static final int startShoppingButton = 0x6f020027;

    public static final int subscriptionDetails = 0x6f020028;

    public static final int subscriptionPausedLayout = 0x6f020029;

    public static final int subscriptionPrice = 0x6f02002a;

    public static final int swipeRefresh = 0x6f02002b;

    public static final int toolbar = 0x6f02002c;

    public static final int unskipNextCharge = 0x6f02002d;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_addresses = 0x6f030000;

    public static final int activity_subscription_details = 0x6f030001;

    public static final int activity_subscriptions = 0x6f030002;

    public static final int item_address = 0x6f030003;

    public static final int item_subscription = 0x6f030004;

    public static final int item_subscriptions_header = 0x6f030005;
  }

  public static final class menu {
    private menu() {}

    public static final int subscription_details_menu = 0x6f040000;
  }
}
