/*
 * Binds a list of RewardItem offers to a list whose rows each hold four card slots, and styles
 * every card from the theme colors and two SharedPreferences files. getCount turns the item count
 * into a row count, and getView maps a row position back to item indices, fills or hides the four
 * slots, and tags each visible slot with its index in items while giving it the one shared click
 * listener. When the first item is a top banner, row 0 shows that banner plus the next two items,
 * which shifts the start index of every later row down by one. Drawables are built once in the
 * constructor and shared by all cells, icon bitmaps live in a static cache shared by all
 * instances, and recycle() releases the rows made so far, after which getView must not create a
 * new row.
 */
package com.igaworks.adpopcorn.cores.offerlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdConfig;
import com.igaworks.adpopcorn.cores.common.DisplayUtils;
import com.igaworks.adpopcorn.cores.common.ImageLoader;
import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;
import com.igaworks.adpopcorn.cores.offerlist.holder.ItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one item list for its whole life; the list is only read here, and its first element
 * decides the banner layout for every row.
 */
public class RewardGridAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to RewardItem on each read, so any other element type would
	 * throw ClassCastException in getCount or getView.
	 */
	private List items;
	private Context context;
	/**
	 * Supplies the reward prefix and the participated badge and status texts used on the reward
	 * labels.
	 */
	private AdConfig config;
	Handler handler;
	/**
	 * Weak references to every row view handed out, so recycle() can reach rows still alive
	 * without keeping them from collection. Each row is recorded once, when getView makes it.
	 */
	private List viewRefs = new ArrayList();

	/**
	 * Theme colors kept as "#..." strings and passed to Color.parseColor each time a label is
	 * styled.
	 */
	private String rewardColor, textColor, rewardCheckColor;
	/**
	 * Static, so a bitmap decoded by one adapter is reused by every later adapter in the process;
	 * keys are the int passed to loadIcon, boxed to Integer.
	 */
	private static HashMap bitmapCache = new HashMap();

	/**
	 * Each of these is one instance set as background on many views, so changing one changes every
	 * cell that uses it.
	 */
	private GradientDrawable rewardBackground, checkBackground, completeOverlay;
	private GradientDrawable strokeBackground, innerBackground;
	/**
	 * Card background that stacks strokeBackground under innerBackground; layers holds those same
	 * two drawables.
	 */
	private LayerDrawable layerBackground;
	private Drawable[] layers;

	/**
	 * Only stores references and builds the shared drawables; no views exist until getView is
	 * called.
	 */
	public RewardGridAdapter(Context context, List items, AdConfig config,Handler handler) {
		this.context = context;

		this.items = items;

		this.config = config;

		this.handler = handler;

		// A theme value equal to its default sentinel gives the fixed color; otherwise the int is
		// written as hex, so 0xFFEB4F23 becomes "#ffeb4f23". Color.parseColor accepts only six or
		// eight hex digits, so a custom value must convert to one of those lengths or building the
		// drawables below throws.
		rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME ? "#ffeb4f23" : "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);

		// Same conversion as rewardColor; this color outlines and colors the label shown once a
		// campaign is participated but not completed.
		rewardCheckColor = AdPOPcornStyler.themeStyle.rewardCheckThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME ? "#ff007aff" : "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);

		// Used for the title of every card.
		textColor =AdPOPcornStyler.themeStyle.textThemeColor == AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME ? "#ff355b07" : "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);

		// Cell background setting
		rewardBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
		// White fill, 5 px corners and a 2 px stroke in rewardColor; this backs the amount label
		// in its normal state.
		rewardBackground.setShape(GradientDrawable.RECTANGLE);
		rewardBackground.setCornerRadius(5f);
		rewardBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBackground.setStroke(2, Color.parseColor(rewardColor));

		// Cell check background setting
		checkBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
		// Same shape as rewardBackground but stroked in rewardCheckColor, for the participated
		// label.
		checkBackground.setShape(GradientDrawable.RECTANGLE);
		checkBackground.setCornerRadius(5f);
		checkBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		checkBackground.setStroke(2, Color.parseColor(rewardCheckColor));

		// Card stroke layer
		strokeBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
		// White rectangle with a 2 px stroke in the general theme color, drawn as the bottom layer
		// of each card.
		strokeBackground.setShape(GradientDrawable.RECTANGLE);
		strokeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		strokeBackground.setStroke(2, Color.parseColor(AdPOPcornStyler.themeStyle.themeColor == AdPOPcornStyler.themeStyle.DEFAULT_THEME ? "#ff7bb833" : "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor)));

		// Card inner layer
		innerBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
		// Plain white layer with no stroke; laid over the stroke layer it covers the stroke on two
		// sides.
		innerBackground.setShape(GradientDrawable.RECTANGLE);
		innerBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);


		// Cell overlay background setting
		completeOverlay = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xB3D9D9D9, 0xB3D9D9D9});
		// Grey fill with alpha 0xB3 (about 70 percent) laid over a card whose campaign is marked
		// complete.
		completeOverlay.setShape(GradientDrawable.RECTANGLE);
		completeOverlay.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		//LayerDrawable Setting
		layers = new Drawable[2];
		// Order matters: index 0 is drawn first, so the inner white layer paints over the stroke
		// layer.
		layers[0] = strokeBackground;
		layers[1] = innerBackground;

		layerBackground = new LayerDrawable(layers);
		// The stroke layer fills the bounds while the inner layer is inset 2 px from the right and
		// bottom only, so the 2 px stroke stays visible along those two edges and is covered on
		// the top and left.
		layerBackground.setLayerInset(0, 0, 0, 0, 0);
		layerBackground.setLayerInset(1, 0, 0, 2, 2);
	}

	/**
	 * Returns the bitmap for an icon type, decoding it from the class loader's resources on first
	 * use and caching it statically. Only type 1 maps to a resource path; for any other type the
	 * path stays empty.
	 */
	private Bitmap loadIcon(int type) {
		// A cache hit skips opening a stream at all.
		if (bitmapCache.containsKey(type)) {
			return (Bitmap) bitmapCache.get(type);
		}

		String path = "";
		InputStream is = null;
		Bitmap icon=null;

		if (type == 1) {
			path = "com/igaworks/adpopcorn/res/ic_play.png";
		}

		is = context.getClassLoader().getResourceAsStream(path);
		// The stream is closed below whether or not decoding produced a bitmap.
		icon = BitmapFactory.decodeStream(is);

		// A failure to close is only printed; the decoded bitmap is still returned and cached.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Only successful decodes are cached, so a failed decode is attempted again on the next
		// call.
		if (icon != null) {
			bitmapCache.put(type, icon);
		}

		return icon;
	}

	/**
	 * Extracts the RewardCondition string from a JSON object text for a card subtitle. Null, empty
	 * or the word "null" give "", as does JSON without that key; any parse error is caught and
	 * also gives "". Example: {"RewardCondition":"Run once"} gives "Run once".
	 */
	private String parseRewardCondition(String rewardCondition){
		String parseData = "";
        try {
            if(rewardCondition != null && rewardCondition.length() > 0){
            	// The word "null" in any letter case is treated as absent without parsing it.
            	if(rewardCondition.equalsIgnoreCase("null")){
            		parseData = "";
            	}else{
            		JSONObject jObj = new JSONObject(rewardCondition);
            		if(jObj.has("RewardCondition")){
            			parseData = jObj.getString("RewardCondition");
            		}
            	}
            }
            return parseData;
        } catch (Exception e) {
        	e.printStackTrace();
            return "";
        }
	}

	/**
	 * Sets text and look on one TextView in a single call. textSize is in design units and is
	 * scaled to pixels below; maxWidth 0 leaves the view's max width as it was, and a null
	 * typeface falls back to Typeface.DEFAULT with the given style.
	 */
	private void applyTextStyle(TextView target, String text, int textSize, int maxWidth, int color, Typeface typeface, int style, boolean singleLine, TruncateAt ellipsize, boolean bold) {
		target.setText(text);
		// The scaled size is cut to an int before use as pixels: 32 units at a scale of 1.5 gives
		// 48 px, and 24 at 1.33 gives 31.
		target.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * DisplayUtils.getDisplayScale(context)));
		if (maxWidth != 0) {
			target.setMaxWidth(maxWidth);
		}
		target.setTextColor(color);
		if (typeface == null) {
			target.setTypeface(Typeface.DEFAULT, style);
		} else {
			target.setTypeface(typeface, style);
		}
		target.setSingleLine(singleLine);
		target.setEllipsize(ellipsize);
		// Bold is faked with a paint flag OR'd into the current flags; each caller in this class
		// passes the same bold value for a given label, so a reused view never needs it removed.
		if (bold) {
			target.setPaintFlags(target.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}

	 /**
	  * Releases the views of every row this adapter made that is still reachable, through
	  * RecycleUtils.recursiveRecycle, then drops the list. Any exception is swallowed, so a
	  * failure midway leaves the remaining rows unprocessed without notice.
	  */
	 public void recycle() {
		 try{
			 if (viewRefs != null) {
			     for (Object ref : viewRefs) {
			       // get() yields null for a row already collected, and that value is passed on as
			       // is.
			       View v = (View)((WeakReference)ref).get();
			       RecycleUtils.recursiveRecycle(v);
			     }
			     // Nulling the list makes a second recycle() call skip the loop, and means getView
			     // must not create a new row after this call.
			     viewRefs.clear();
			     viewRefs = null;
			   }
		 } catch (Exception e){
		 }

	   }

	// Each row shows four items; with a top banner the first row holds the banner and two items.
	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, which also keeps getView from running, since getView
		// reads items.get(0) with no size check.
		if (items == null) {
			return 0;
		}

		if (items.size() == 0) {
		    return 0;
		}

		// Only the first item decides whether row 0 is a banner row.
		boolean hasTopSpacer = ((RewardItem)items.get(0)).isTopBanner();

		// Up to three items with a banner, or four without, fit in row 0.
		if (hasTopSpacer && items.size() < 4) {
			return 1;
		} else if (!hasTopSpacer && items.size() < 5) {
			return 1;
		}

		if (hasTopSpacer) {
			// Row 0 takes three items and the rest go four per row, rounded up. Example: 10 items
			// with a banner leave 7, 7 % 4 = 3, so 7/4 + 2 = 3 rows holding items 0-2, 3-6 and
			// 7-9; 11 items leave 8, giving 8/4 + 1 = 3 rows.
			if ((items.size() - 3) % 4 != 0) {
				return (items.size() - 3)/4 + 2;
			} else {
				return (items.size() - 3)/4 + 1;
			}
		} else {
			// Plain ceiling of size/4: 8 items give 2 rows and 9 give 3.
			if (items.size() % 4 == 0) {
				return items.size()/4;
			} else {
				return items.size()/4 + 1;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// No single object stands for a position because a row spans up to four items; each cell
		// carries its item's index in its tag instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * One listener instance, built with this adapter, is set on every card row and on the banner
	 * image; cells differ only in the tag set on them.
	 */
	View.OnClickListener clickListener = new ItemClickListener(this);

	/**
	 * Builds or reuses one row of four slots. It first picks this row's RewardItems, copies their
	 * fields into locals, then creates or reuses the row view, shows or hides each slot, and last
	 * styles each present slot's title, subtitle, completion overlay and reward label.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read with no size check; getCount returns 0 for an empty list, so this is not reached
		// then.
		boolean hasTopSpacer = ((RewardItem)items.get(0)).isTopBanner();
		// Counts the slots filled so far; current + i becomes each cell's tag, which equals the
		// item's index in items because slots are filled from consecutive indices.
		int i = 0;
		int current;
		RewardItem leftRewardItem = null, rightRewardItem = null, thirdRewardItem = null, fourthRewardItem = null;
		String leftThumbnail = "", leftTitle = "", leftAmount = "", leftSubtitle = "", leftCampaignKey="";
		int leftIP = 0;
		// A slot stays counted unless its item's reward list has exactly one entry, and a null
		// list also keeps it counted; the flag chooses between the prefixed amount and the bare
		// amount below.
		boolean leftCounted = true;
		String rightThumbnail = "", rightTitle = "", rightAmount = "", rightSubtitle = "", rightCampaignKey="";
		int rightIP = 0;
		boolean rightCounted = true;
		String thirdThumbnail = "", thirdTitle = "", thirdAmount = "", thirdSubtitle = "", thirdCampaignKey="";
		int thirdIP = 0;
		boolean thirdCounted = true;
		String fourthThumbnail = "", fourthTitle = "", fourthAmount = "", fourthSubtitle = "", fourthCampaignKey="";
		int fourthIP = 0;
		boolean fourthCounted = true;

		if (position == 0) {
			// With a banner row 0 has one fewer regular slot, so the loop runs idx 0 to 2 instead
			// of 0 to 3.
			int itemIdx = 0;
			if (hasTopSpacer) {
				itemIdx = 1;
			}

			for (int idx = 0; idx < (4 - itemIdx); idx++) {
				if (idx >= items.size()) {
					break;
				}

				// Row 0 mapping: without a banner, indices 0-3 go to left, right, third and
				// fourth; with one, index 0 (the banner) goes to left and indices 1 and 2 go to
				// third and fourth, leaving right empty.
				if (idx == 0) {
					leftRewardItem = (RewardItem)items.get(idx);
				} else if (idx == 1) {
					if (!hasTopSpacer) {
						rightRewardItem = (RewardItem)items.get(idx);
					} else {
						thirdRewardItem = (RewardItem)items.get(idx);
					}
				} else if (idx == 2) {
					if (!hasTopSpacer) {
						thirdRewardItem = (RewardItem)items.get(idx);
					} else {
						fourthRewardItem = (RewardItem)items.get(idx);
					}
				} else if (idx == 3) {
					fourthRewardItem = (RewardItem)items.get(idx);
				}
			}

			// Row 0 always starts at index 0, so its tags run from 0.
			current = 0;
		} else {
			if (hasTopSpacer) {
				// Row 0 held only three items when it has a banner, so each later row starts one
				// lower: position 1 starts at 3 and position 2 at 7, while without a banner
				// position 2 starts at 8.
				current = position * 4 - 1;
			} else {
				current = position * 4;
			}

			for (int idx = current; idx < (current + 4); idx++) {
				// The last row may be short; slots past the end stay null and are hidden below.
				if (idx >= items.size()) {
					break;
				}

				if (idx == current) {
					leftRewardItem = (RewardItem)items.get(idx);
				} else if (idx == current + 1) {
					rightRewardItem = (RewardItem)items.get(idx);
				} else if (idx == current + 2) {
					thirdRewardItem = (RewardItem)items.get(idx);
				} else if (idx == current + 3) {
					fourthRewardItem = (RewardItem)items.get(idx);
				}
			}
		}

		if (leftRewardItem != null) {
			leftThumbnail = leftRewardItem.getIconUrl();
			leftTitle = leftRewardItem.getTitle();
			leftAmount = leftRewardItem.getRewardAmount();
			leftIP = leftRewardItem.getCampaignType();
			leftCampaignKey = leftRewardItem.getCampaignKey();
			// The subtitle is the RewardCondition value inside the item's condition JSON, or ""
			// when it is absent or unreadable.
			leftSubtitle = this.parseRewardCondition(leftRewardItem.getRewardCondition());

			if (leftRewardItem.getRewardList() != null && leftRewardItem.getRewardList().size() == 1) {
				leftCounted = false;
			}
		}

		if (rightRewardItem != null) {
			rightThumbnail = rightRewardItem.getIconUrl();
			rightTitle = rightRewardItem.getTitle();
			rightAmount = rightRewardItem.getRewardAmount();
			rightIP = rightRewardItem.getCampaignType();
			rightCampaignKey = rightRewardItem.getCampaignKey();
			rightSubtitle = this.parseRewardCondition(rightRewardItem.getRewardCondition());

			if (rightRewardItem.getRewardList() != null && rightRewardItem.getRewardList().size() == 1) {
				rightCounted = false;
			}
		}

		if (thirdRewardItem != null) {
			thirdThumbnail = thirdRewardItem.getIconUrl();
			thirdTitle = thirdRewardItem.getTitle();
			thirdAmount = thirdRewardItem.getRewardAmount();
			thirdIP = thirdRewardItem.getCampaignType();
			thirdCampaignKey = thirdRewardItem.getCampaignKey();
			thirdSubtitle = this.parseRewardCondition(thirdRewardItem.getRewardCondition());

			if (thirdRewardItem.getRewardList() != null && thirdRewardItem.getRewardList().size() == 1) {
				thirdCounted = false;
			}
		}

		if (fourthRewardItem != null) {
			fourthThumbnail = fourthRewardItem.getIconUrl();
			fourthTitle = fourthRewardItem.getTitle();
			fourthAmount = fourthRewardItem.getRewardAmount();
			fourthIP = fourthRewardItem.getCampaignType();
			fourthCampaignKey = fourthRewardItem.getCampaignKey();
			fourthSubtitle = this.parseRewardCondition(fourthRewardItem.getRewardCondition());

			if (fourthRewardItem.getRewardList() != null && fourthRewardItem.getRewardList().size() == 1) {
				fourthCounted = false;
			}
		}

		ItemViewHolder rowHolder;
		View rowView;

		// New rows come from BannerListView.create and their children are found by fixed ids: each
		// slot uses nine consecutive ids in the order card, image, check, bar, title, subtitle,
		// reward, row, complete, starting at 0, 9, 18 and 27.
		if (convertView == null) {
			rowHolder = new ItemViewHolder();
			rowView = BannerListView.create(context);

			rowHolder.leftCard = (LinearLayout)rowView.findViewById(0);
			rowHolder.leftImage = (ImageView)rowView.findViewById(1);
			rowHolder.leftCheck = (ImageView)rowView.findViewById(2);
			rowHolder.leftBar = (LinearLayout)rowView.findViewById(3);
			rowHolder.leftTitle = (TextView)rowView.findViewById(4);
			rowHolder.leftSubtitle = (TextView)rowView.findViewById(5);
			rowHolder.leftReward = (TextView)rowView.findViewById(6);
			rowHolder.leftRow = (LinearLayout)rowView.findViewById(7);
			rowHolder.leftComplete = (LinearLayout)rowView.findViewById(8);

			// Completion overlays start hidden and are shown later only for completed campaigns.
			rowHolder.leftComplete.setVisibility(View.GONE);

			rowHolder.rightCard = (LinearLayout)rowView.findViewById(9);
			rowHolder.rightImage = (ImageView)rowView.findViewById(10);
			rowHolder.rightCheck = (ImageView)rowView.findViewById(11);
			rowHolder.rightBar = (LinearLayout)rowView.findViewById(12);
			rowHolder.rightTitle = (TextView)rowView.findViewById(13);
			rowHolder.rightSubtitle = (TextView)rowView.findViewById(14);
			rowHolder.rightReward = (TextView)rowView.findViewById(15);
			rowHolder.rightRow = (LinearLayout)rowView.findViewById(16);
			rowHolder.rightComplete = (LinearLayout)rowView.findViewById(17);

			rowHolder.rightComplete.setVisibility(View.GONE);

			rowHolder.thirdCard = (LinearLayout)rowView.findViewById(18);
			rowHolder.thirdImage = (ImageView)rowView.findViewById(19);
			rowHolder.thirdCheck = (ImageView)rowView.findViewById(20);
			rowHolder.thirdBar = (LinearLayout)rowView.findViewById(21);
			rowHolder.thirdTitle = (TextView)rowView.findViewById(22);
			rowHolder.thirdSubtitle = (TextView)rowView.findViewById(23);
			rowHolder.thirdReward = (TextView)rowView.findViewById(24);
			rowHolder.thirdRow = (LinearLayout)rowView.findViewById(25);
			rowHolder.thirdComplete = (LinearLayout)rowView.findViewById(26);

			rowHolder.thirdComplete.setVisibility(View.GONE);

			rowHolder.fourthCard = (LinearLayout)rowView.findViewById(27);
			rowHolder.fourthImage = (ImageView)rowView.findViewById(28);
			rowHolder.fourthCheck = (ImageView)rowView.findViewById(29);
			rowHolder.fourthBar = (LinearLayout)rowView.findViewById(30);
			rowHolder.fourthTitle = (TextView)rowView.findViewById(31);
			rowHolder.fourthSubtitle = (TextView)rowView.findViewById(32);
			rowHolder.fourthReward = (TextView)rowView.findViewById(33);
			rowHolder.fourthRow = (LinearLayout)rowView.findViewById(34);
			rowHolder.fourthComplete = (LinearLayout)rowView.findViewById(35);

			rowHolder.fourthComplete.setVisibility(View.GONE);

			// Id 100 is the top row; the banner image and badge use BannerListView's own id
			// constants.
			rowHolder.topRow = (LinearLayout)rowView.findViewById(100);
			rowHolder.topIcon = (ImageView)rowView.findViewById(BannerListView.IDC_ADBANNER_IMG);
			rowHolder.badge = (TextView)rowView.findViewById(BannerListView.IDC_NTT_ACTION_BTN);
			rowHolder.badge.setVisibility(View.GONE);

			// The holder is stored in the tag so a reused row skips the id lookups.
			rowView.setTag(rowHolder);
		} else {
			rowView = convertView;
			// A reused row can still show state from the items it showed before, so overlays and
			// the badge are hidden again before rebinding.
			rowHolder = (ItemViewHolder)rowView.getTag();

			rowHolder.leftComplete.setVisibility(View.GONE);

			rowHolder.rightComplete.setVisibility(View.GONE);

			rowHolder.thirdComplete.setVisibility(View.GONE);

			rowHolder.fourthComplete.setVisibility(View.GONE);

			rowHolder.badge.setVisibility(View.GONE);
		}

		// Row 0 has two layouts depending on the banner; every later row uses the four-slot
		// layout.
		if (position == 0) {
			if (!hasTopSpacer) {
				// No banner: the banner image and badge are hidden, the top row is shown and all
				// four slots are bound.
				rowHolder.topIcon.setVisibility(View.GONE);
				rowHolder.badge.setVisibility(View.GONE);
				rowHolder.topRow.setVisibility(View.VISIBLE);

				if (leftRewardItem != null) {
					// The third argument to ImageLoader.loadImage is false at every call in this
					// class.
					ImageLoader.loadImage(leftThumbnail, rowHolder.leftImage, false);
					rowHolder.leftRow.setVisibility(View.VISIBLE);
					rowHolder.leftRow.setTag(current + i);
					i++;

					// Campaign type 16 shows the check image filled with the bundled ic_play.png
					// icon; any other type hides it.
					if (leftIP == 16) {
						rowHolder.leftCheck.setVisibility(View.VISIBLE);
						rowHolder.leftCheck.setImageBitmap(loadIcon(1));
					} else {
						rowHolder.leftCheck.setVisibility(View.GONE);
					}
				} else {
					rowHolder.leftRow.setVisibility(View.GONE);
					rowHolder.leftCheck.setVisibility(View.GONE);
				}

				if (rightRewardItem != null) {
					ImageLoader.loadImage(rightThumbnail, rowHolder.rightImage, false);
					rowHolder.rightRow.setVisibility(View.VISIBLE);
					rowHolder.rightRow.setTag(current + i);
					i++;

					if (rightIP == 16) {
						rowHolder.rightCheck.setVisibility(View.VISIBLE);
						rowHolder.rightCheck.setImageBitmap(loadIcon(1));
					} else {
						rowHolder.rightCheck.setVisibility(View.GONE);
					}
				} else {
					rowHolder.rightRow.setVisibility(View.GONE);
					rowHolder.rightCheck.setVisibility(View.GONE);
				}

				if (thirdRewardItem != null) {
					ImageLoader.loadImage(thirdThumbnail, rowHolder.thirdImage, false);
					rowHolder.thirdRow.setVisibility(View.VISIBLE);
					rowHolder.thirdRow.setTag(current + i);
					i++;

					if (thirdIP == 16) {
						rowHolder.thirdCheck.setVisibility(View.VISIBLE);
						rowHolder.thirdCheck.setImageBitmap(loadIcon(1));
					} else {
						rowHolder.thirdCheck.setVisibility(View.GONE);
					}
				} else {
					rowHolder.thirdRow.setVisibility(View.GONE);
					rowHolder.thirdCheck.setVisibility(View.GONE);
				}

				if (fourthRewardItem != null) {
					ImageLoader.loadImage(fourthThumbnail, rowHolder.fourthImage, false);
					rowHolder.fourthRow.setVisibility(View.VISIBLE);
					rowHolder.fourthRow.setTag(current + i);
					i++;

					if (fourthIP == 16) {
						rowHolder.fourthCheck.setVisibility(View.VISIBLE);
						rowHolder.fourthCheck.setImageBitmap(loadIcon(1));
					} else {
						rowHolder.fourthCheck.setVisibility(View.GONE);
					}
				} else {
					rowHolder.fourthRow.setVisibility(View.GONE);
					rowHolder.fourthCheck.setVisibility(View.GONE);
				}
			} else {
				// Banner row: the first item is drawn as a wide image in topIcon instead of a
				// card, and the left and right card slots are hidden so only the third and fourth
				// slots show items 1 and 2.
				if (leftRewardItem != null) {
					//top 1개 있는 케이스
					ImageLoader.loadImage(leftRewardItem.getBannerImageUrl(), rowHolder.topIcon, false);
					rowHolder.topIcon.setVisibility(View.VISIBLE);

					rowHolder.leftRow.setVisibility(View.GONE);
					rowHolder.rightRow.setVisibility(View.GONE);

					rowHolder.leftCheck.setVisibility(View.GONE);
					rowHolder.rightCheck.setVisibility(View.GONE);

					// The banner image gets the shared listener and tag 0, since it is item 0.
					rowHolder.topIcon.setOnClickListener(clickListener);
					rowHolder.topIcon.setTag(current + i);
					i++;

					// Campaign type 7 on the banner gets a badge with
					// config.participatedBadgeText, made visible only when participateFlag holds
					// true for the campaign key.
					if (leftIP == 7) {
						
						// Built anew on each call: a dark fill with alpha 0x99 (about 60 percent),
						// 5 px corners and a 1 px translucent white stroke.
						GradientDrawable badgeBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0x992B2B2B, 0x992B2B2B});
						badgeBackground.setShape(GradientDrawable.RECTANGLE);
						badgeBackground.setCornerRadius(5f);
						badgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
						badgeBackground.setStroke(1, Color.parseColor("#99ffffff"));

						String strRewardCondition = config.participatedBadgeText;
						
					    // Spaces pad the badge text on both sides; it is 26 units, white and bold,
					    // and may wrap.
					    this.applyTextStyle(rowHolder.badge, " " + strRewardCondition + " ", 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, false, TruncateAt.END, true);

						rowHolder.badge.setBackgroundDrawable(badgeBackground);

						// participateFlag maps a campaign key to a boolean, and a missing key
						// reads as false.
						SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
						boolean isParticipated = participateInfo.getBoolean(leftCampaignKey, false);

						if (isParticipated) {
							rowHolder.badge.setVisibility(View.VISIBLE);
						} else {
							rowHolder.badge.setVisibility(View.GONE);
						}
					} else {
						rowHolder.badge.setVisibility(View.GONE);
					}
				}

				// Items 1 and 2 land here and in the fourth slot, tagged 1 and 2 after the
				// banner's 0.
				if (thirdRewardItem != null) {
					ImageLoader.loadImage(thirdThumbnail, rowHolder.thirdImage, false);
					rowHolder.thirdRow.setVisibility(View.VISIBLE);
					rowHolder.thirdRow.setTag(current + i);
					i++;

					if (thirdIP == 16) {
						rowHolder.thirdCheck.setVisibility(View.VISIBLE);
						rowHolder.thirdCheck.setImageBitmap(loadIcon(1));
					} else {
						rowHolder.thirdCheck.setVisibility(View.GONE);
					}
				} else {
					rowHolder.thirdRow.setVisibility(View.GONE);
				}

				if (fourthRewardItem != null) {
					ImageLoader.loadImage(fourthThumbnail, rowHolder.fourthImage, false);
					rowHolder.fourthRow.setVisibility(View.VISIBLE);
					rowHolder.fourthRow.setTag(current + i);
					i++;

					if (fourthIP == 16) {
						rowHolder.fourthCheck.setVisibility(View.VISIBLE);
						rowHolder.fourthCheck.setImageBitmap(loadIcon(1));
					} else {
						rowHolder.fourthCheck.setVisibility(View.GONE);
					}
				} else {
					rowHolder.fourthRow.setVisibility(View.GONE);
				}
			}
		} else {
			// Rows after row 0 never show the banner image or badge.
			rowHolder.topIcon.setVisibility(View.GONE);
			rowHolder.badge.setVisibility(View.GONE);

			if (leftRewardItem != null) {
				ImageLoader.loadImage(leftThumbnail, rowHolder.leftImage, false);
				rowHolder.leftRow.setVisibility(View.VISIBLE);
				rowHolder.leftRow.setTag(current + i);
				i++;

				if (leftIP == 16) {
					rowHolder.leftCheck.setVisibility(View.VISIBLE);
					rowHolder.leftCheck.setImageBitmap(loadIcon(1));
				} else {
					rowHolder.leftCheck.setVisibility(View.GONE);
				}
			} else {
				rowHolder.leftRow.setVisibility(View.GONE);
			}

			if (rightRewardItem != null) {
				ImageLoader.loadImage(rightThumbnail, rowHolder.rightImage, false);
				rowHolder.rightRow.setVisibility(View.VISIBLE);
				rowHolder.rightRow.setTag(current + i);
				i++;

				if (rightIP == 16) {
					rowHolder.rightCheck.setVisibility(View.VISIBLE);
					rowHolder.rightCheck.setImageBitmap(loadIcon(1));
				} else {
					rowHolder.rightCheck.setVisibility(View.GONE);
				}
			} else {
				rowHolder.rightRow.setVisibility(View.GONE);
			}

			if (thirdRewardItem != null) {
				ImageLoader.loadImage(thirdThumbnail, rowHolder.thirdImage, false);
				rowHolder.thirdRow.setVisibility(View.VISIBLE);
				rowHolder.thirdRow.setTag(current + i);
				i++;

				if (thirdIP == 16) {
					rowHolder.thirdCheck.setVisibility(View.VISIBLE);
					rowHolder.thirdCheck.setImageBitmap(loadIcon(1));
				} else {
					rowHolder.thirdCheck.setVisibility(View.GONE);
				}
			} else {
				rowHolder.thirdRow.setVisibility(View.GONE);
			}

			if (fourthRewardItem != null) {
				ImageLoader.loadImage(fourthThumbnail, rowHolder.fourthImage, false);
				rowHolder.fourthRow.setVisibility(View.VISIBLE);
				rowHolder.fourthRow.setTag(current + i);
				i++;

				if (fourthIP == 16) {
					rowHolder.fourthCheck.setVisibility(View.VISIBLE);
					rowHolder.fourthCheck.setImageBitmap(loadIcon(1));
				} else {
					rowHolder.fourthCheck.setVisibility(View.GONE);
				}
			} else {
				rowHolder.fourthRow.setVisibility(View.GONE);
			}
		}

		// Second pass that styles each present slot. isCompleted is reassigned for each slot from
		// completeFlag, and isParticipated is reset before the right, third and fourth slots so
		// one slot's state does not carry into the next.
		boolean isParticipated = false, isCompleted = false;
		// Carries over between slots, but is only read when isParticipated was set true in the
		// same slot, and that branch always assigns it first.
		String strRewardCondition = "";

		if (leftRewardItem != null) {
			// Set here for every present slot in every row, including the third and fourth slots
			// of the banner row.
			rowHolder.leftRow.setOnClickListener(clickListener);

			// completeFlag maps a campaign key to completion; true lays the grey overlay over the
			// card.
			SharedPreferences completeInfo = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isCompleted = completeInfo.getBoolean(leftCampaignKey, false);
			if (isCompleted) {
				rowHolder.leftComplete.setBackgroundDrawable(completeOverlay);

				rowHolder.leftComplete.setVisibility(View.VISIBLE);
			} else {
				rowHolder.leftComplete.setVisibility(View.GONE);
			}

			// Every card shares the one layered background built in the constructor.
			rowHolder.leftCard.setBackgroundDrawable(layerBackground);

			rowHolder.leftBar.setBackgroundColor(Color.TRANSPARENT);
			// Titles are 32 units in textColor, one line, end-ellipsized and bold; subtitles below
			// are 24 units in grey and not bold.
			this.applyTextStyle(rowHolder.leftTitle, leftTitle, 32, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

			this.applyTextStyle(rowHolder.leftSubtitle,leftSubtitle, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);

			// Participation is looked up only for campaign types 7, 9, 4 and 3: 7 and 9 use the
			// badge text, 4 and 3 the status text, and any other type never counts as
			// participated.
			if (leftIP == 7 || leftIP == 9) {
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(leftCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedBadgeText;
				}
			} else if (leftIP == 4){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(leftCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}else if (leftIP == 3){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(leftCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}

			// A participated but not completed campaign shows the padded status or badge text in
			// the check color; a completed one falls back to the amount label.
			if (isParticipated && !isCompleted) {
				this.applyTextStyle(rowHolder.leftReward, " " + strRewardCondition + " ", 26, 0, Color.parseColor(rewardCheckColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

				rowHolder.leftReward.setBackgroundDrawable(checkBackground);
			} else {
				// Counted: prefix plus amount at 24 units, then reduced to 20 when the text has 9
				// or more characters and to 22 when it has exactly 8. If the prefix were "+" and
				// the amount "1234567", the 8-character text "+1234567" would use 22.
				if (leftCounted) {
					String countAmount = config.rewardPrefix + leftAmount;

					this.applyTextStyle(rowHolder.leftReward, countAmount, 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

					if(countAmount != null && countAmount.length() >= 9 ){
						rowHolder.leftReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(countAmount != null && countAmount.length() > 7 ){
						rowHolder.leftReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * DisplayUtils.getDisplayScale(context)));
					}
				} else {
					// Not counted: the bare amount at 26 units, allowed to wrap, reduced to 20 at
					// 9 or more characters and to 24 at exactly 8.
					this.applyTextStyle(rowHolder.leftReward, leftAmount, 26, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, false, TruncateAt.END, true);

					if(leftAmount != null && leftAmount.length() >= 9 ){
						rowHolder.leftReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(leftAmount != null && leftAmount.length() > 7 ){
						rowHolder.leftReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * DisplayUtils.getDisplayScale(context)));
					}
				}

				// The normal state uses the reward-colored outline.
				rowHolder.leftReward.setBackgroundDrawable(rewardBackground);
			}
		}

		// The right, third and fourth slots repeat the left slot's steps with their own fields.
		if (rightRewardItem != null) {
			rowHolder.rightRow.setOnClickListener(clickListener);
			SharedPreferences completeInfo = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isCompleted = completeInfo.getBoolean(rightCampaignKey, false);

			if (isCompleted) {
				rowHolder.rightComplete.setBackgroundDrawable(completeOverlay);
				rowHolder.rightComplete.setVisibility(View.VISIBLE);
			} else {
				rowHolder.rightComplete.setVisibility(View.GONE);
			}

			rowHolder.rightCard.setBackgroundDrawable(layerBackground);

			rowHolder.rightBar.setBackgroundColor(Color.TRANSPARENT);

			this.applyTextStyle(rowHolder.rightTitle, rightTitle, 32, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			this.applyTextStyle(rowHolder.rightSubtitle, rightSubtitle, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);

			// Reset so the previous slot's participation cannot show on this slot.
			isParticipated = false;

			if (rightIP == 7 || rightIP == 9) {
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(rightCampaignKey, false);
				if (isParticipated) {
					strRewardCondition = config.participatedBadgeText;
				}
			} else if (rightIP == 4){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(rightCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}else if (rightIP == 3){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(rightCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}

			// Same choice as for the left slot: participated and not completed shows the
			// check-colored text, anything else shows the amount.
			if (isParticipated && !isCompleted) {
				this.applyTextStyle(rowHolder.rightReward, " " + strRewardCondition + " ", 26, 0, Color.parseColor(rewardCheckColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

				rowHolder.rightReward.setBackgroundDrawable(checkBackground);
			} else {
				if (rightCounted) {
					String countAmount = config.rewardPrefix + rightAmount;
					this.applyTextStyle(rowHolder.rightReward, countAmount, 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

					if(countAmount != null && countAmount.length() >= 9 ){
						rowHolder.rightReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(countAmount != null && countAmount.length() > 7 ){
						rowHolder.rightReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * DisplayUtils.getDisplayScale(context)));
					}
				} else {
					this.applyTextStyle(rowHolder.rightReward, rightAmount, 26, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, false, TruncateAt.END, true);

					if(rightAmount != null && rightAmount.length() >= 9 ){
						rowHolder.rightReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(rightAmount != null && rightAmount.length() > 7 ){
						rowHolder.rightReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * DisplayUtils.getDisplayScale(context)));
					}
				}

				rowHolder.rightReward.setBackgroundDrawable(rewardBackground);
			}
		}

		// Also reached for banner rows, where this slot holds item 1.
		if (thirdRewardItem != null) {
			rowHolder.thirdRow.setOnClickListener(clickListener);
			SharedPreferences completeInfo = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isCompleted = completeInfo.getBoolean(thirdCampaignKey, false);

			if (isCompleted) {
				rowHolder.thirdComplete.setBackgroundDrawable(completeOverlay);
				rowHolder.thirdComplete.setVisibility(View.VISIBLE);
			} else {
				rowHolder.thirdComplete.setVisibility(View.GONE);
			}

			rowHolder.thirdCard.setBackgroundDrawable(layerBackground);

			rowHolder.thirdBar.setBackgroundColor(Color.TRANSPARENT);

			this.applyTextStyle(rowHolder.thirdTitle, thirdTitle, 32, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			this.applyTextStyle(rowHolder.thirdSubtitle, thirdSubtitle, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);

			isParticipated = false;

			if (thirdIP == 7 || thirdIP == 9) {
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(thirdCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedBadgeText;
				}
			} else if (thirdIP == 4){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(thirdCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}else if (thirdIP == 3){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(thirdCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}

			// strRewardCondition here was assigned in this slot's own participation branch just
			// above.
			if (isParticipated && !isCompleted) {
				this.applyTextStyle(rowHolder.thirdReward, " " + strRewardCondition + " ", 26, 0, Color.parseColor(rewardCheckColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

				rowHolder.thirdReward.setBackgroundDrawable(checkBackground);
			} else {
				if (thirdCounted) {
					String countAmount = config.rewardPrefix + thirdAmount;
					this.applyTextStyle(rowHolder.thirdReward, countAmount, 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
					if(countAmount != null && countAmount.length() >= 9 ){
						rowHolder.thirdReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(countAmount != null && countAmount.length() > 7 ){
						rowHolder.thirdReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * DisplayUtils.getDisplayScale(context)));
					}
				} else {
					this.applyTextStyle(rowHolder.thirdReward, thirdAmount, 26, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, false, TruncateAt.END, true);

					if(thirdAmount != null && thirdAmount.length() >= 9 ){
						rowHolder.thirdReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(thirdAmount != null && thirdAmount.length() > 7 ){
						rowHolder.thirdReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * DisplayUtils.getDisplayScale(context)));
					}
				}

				rowHolder.thirdReward.setBackgroundDrawable(rewardBackground);
			}
		}

		// Also reached for banner rows, where this slot holds item 2.
		if (fourthRewardItem != null) {
			rowHolder.fourthRow.setOnClickListener(clickListener);
			SharedPreferences completeInfo = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isCompleted = completeInfo.getBoolean(fourthCampaignKey, false);

			if (isCompleted) {
				rowHolder.fourthComplete.setBackgroundDrawable(completeOverlay);
				rowHolder.fourthComplete.setVisibility(View.VISIBLE);
			} else {
				rowHolder.fourthComplete.setVisibility(View.GONE);
			}

			rowHolder.fourthCard.setBackgroundDrawable(layerBackground);

			rowHolder.fourthBar.setBackgroundColor(Color.TRANSPARENT);

			this.applyTextStyle(rowHolder.fourthTitle, fourthTitle, 32, 0, Color.parseColor(textColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
			this.applyTextStyle(rowHolder.fourthSubtitle, fourthSubtitle, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);

			isParticipated = false;

			if (fourthIP == 7 || fourthIP == 9 ) {
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(fourthCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedBadgeText;
				}
			} else if (fourthIP == 4){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(fourthCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}else if (fourthIP == 3){
				SharedPreferences participateInfo = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipated = participateInfo.getBoolean(fourthCampaignKey, false);

				if (isParticipated) {
					strRewardCondition = config.participatedStatusText;
				}
			}

			// The fourth slot follows the same label rules and text sizes as the other three.
			if (isParticipated && !isCompleted) {
				this.applyTextStyle(rowHolder.fourthReward, " " + strRewardCondition + " ", 26, 0, Color.parseColor(rewardCheckColor), null, Typeface.NORMAL, true, TruncateAt.END, true);

				rowHolder.fourthReward.setBackgroundDrawable(checkBackground);
			} else {
				if (fourthCounted) {
					String countAmount = config.rewardPrefix + fourthAmount;
					this.applyTextStyle(rowHolder.fourthReward, countAmount, 24, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
					if(countAmount != null && countAmount.length() >= 9 ){
						rowHolder.fourthReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(countAmount != null && countAmount.length() > 7 ){
						rowHolder.fourthReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * DisplayUtils.getDisplayScale(context)));
					}
				} else {
					this.applyTextStyle(rowHolder.fourthReward, fourthAmount, 26, 0, Color.parseColor(rewardColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
					if(fourthAmount != null && fourthAmount.length() >= 9 ){
						rowHolder.fourthReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * DisplayUtils.getDisplayScale(context)));
					} else if(fourthAmount != null && fourthAmount.length() > 7 ){
						rowHolder.fourthReward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * DisplayUtils.getDisplayScale(context)));
					}
				}

				rowHolder.fourthReward.setBackgroundDrawable(rewardBackground);
			}
		}

		// Recorded for recycle() once, when the row is made; the weak reference does not keep the
		// row in memory.
		if (rowView != convertView) viewRefs.add(new WeakReference(rowView));
		// The returned row keeps its holder in its tag so a later call can rebind it without new
		// lookups.
		return rowView;
	}
}
