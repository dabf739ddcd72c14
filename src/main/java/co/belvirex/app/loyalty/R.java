package co.belvirex.app.loyalty;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int cycle_resize = 0x78010000;
  }

  public static final class drawable {
    private drawable() {}

    public static final int circle_gray = 0x78020000;

    public static final int ic_ashare = 0x78020001;

    public static final int ic_award_dark = 0x78020002;

    public static final int ic_info = 0x78020003;

    public static final int ic_lock = 0x78020004;

    public static final int ic_trophy = 0x78020005;

    public static final int round_corners_progress_bar = 0x78020006;

    public static final int rounded_stroke_very_light_pink_two = 0x78020007;

    public static final int rounded_stroke_very_light_pink_two_ripple = 0x78020008;

    public static final int selector_light_grey_blue = 0x78020009;
  }

  public static final class id {
    private id() {}

    public static final int appliedDiscountBannerLayout = 0x78030000;

    public static final int appliedRewardTextView = 0x78030001;

    public static final int applyRewardButton = 0x78030002;

    public static final int balanceSectionContainer = 0x78030003;

    public static final int balanceTextView = 0x78030004;

    public static final int balanceView = 0x78030005;

    public static final int cardImageView = 0x78030006;

    public static final int chooseReward = 0x78030007;

    public static final int contentLayout = 0x78030008;

    public static final int descriptionTextView = 0x78030009;

    public static final int dividerView = 0x7803000a;

    public static final int dotLayout = 0x7803000b;

    public static final int dotView = 0x7803000c;

    public static final int dotViewBackground = 0x7803000d;

    public static final int edit_name = 0x7803000e;

    public static final int emptyStateView = 0x7803000f;

    public static final int expandActionTextView = 0x78030010;

    public static final int imageView = 0x78030011;

    public static final int lockImageView = 0x78030012;

    public static final int maxProgressTextView = 0x78030013;

    public static final int progressBar = 0x78030014;

    public static final int progressIndicator = 0x78030015;

    public static final int progressLayout = 0x78030016;

    public static final int progressTextView = 0x78030017;

    public static final int purchasableRewardsRecyclerView = 0x78030018;

    public static final int recyclerView = 0x78030019;

    public static final int rewardNameTextView = 0x7803001a;

    public static final int rewardsInfo = 0x7803001b;

    public static final int rootLayout = 0x7803001c;

    public static final int settingUpTextView = 0x7803001d;

    public static final int shareButton = 0x7803001e;

    public static final int shareWithFriendsView = 0x7803001f;

    public static final int swipeRefresh = 0x78030020;

    public static final int tierLevelTextView = 0x78030021;

    public static final int tierNameTextView = 0x78030022;

    public static final int tierTextView = 0x78030023;

    public static final int titleTextView = 0x78030024;

    public static final int toolbar = 0x78030025;

    public static final int unclaimedRewardsLayout = 0x78030026;

    public static final int unclaimedRewardsRecyclerView = 0x78030027;

    public static final int waysToEarnExtraView = 0x78030028;

    public static final int yourBalanceTextView = 0x78030029;
  }

  public static final class layout {
    private layout() {}

    public static final int action_view_rewards_balance = 0x78040000;

    public static final int activity_my_rewards = 0x78040001;

    public static final int dialog_fragment_my_rewards = 0x78040002;

    public static final int item_purchasable_reward = 0x78040003;

    public static final int item_unclaimed_reward = 0x78040004;

    public static final int item_way_to_earn_extra = 0x78040005;

    public static final int view_loyalty_balance = 0x78040006;

    public static final int view_loyalty_balance_simple = 0x78040007;

    public static final int view_loyalty_balance_with_progress_bar = 0x78040008;

    public static final int view_share_with_friends = 0x78040009;

    public static final int view_ways_to_earn_extra = 0x7804000a;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_my_reward_dialog = 0x78050000;

    public static final int menu_my_rewards = 0x78050001;
  }
}
