package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.Host;
import com.galtatia.ProjectActivityViewModel;
import com.galtatia.R;
import com.galtatia.activities.FaqQuestionActivity;
import com.galtatia.activities.GaltatiaWebViewActivity;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.TermsConditionActivity;
import com.galtatia.cart.SignIn;
import com.galtatia.models.chatbot.ActiveTicketsApiResponse;
import com.galtatia.models.faq.Faq;
import com.galtatia.models.faq.UiElement;
import com.galtatia.ordertracking.OrderTrackingTest;
import com.galtatia.util.Navigator;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Help: the FAQ questions, contact us, the terms, the help page in the web view, and the chat bubble's active tickets. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HelpTest {
	private static int next = 40;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.signIn("98765000" + next++, "secret1");
	}

	private static int listed(RecyclerView list) throws InterruptedException {
		await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
	}

	@Test
	public void faqQuestionsAreListed() throws Exception {
		FaqQuestionActivity faq = Host.run(new Intent(RuntimeEnvironment.getApplication(), FaqQuestionActivity.class)
				.putExtra("tracking_id", "").putExtra("order_status", "delivered"));
		RecyclerView questions = faq.findViewById(R.id.recycle_faq_questions);
		assertTrue(listed(questions) > 0);
		// an order's question offers the chat
		View missing = row(questions, "An item was missing from my order.");
		assertEquals(View.VISIBLE, missing.findViewById(R.id.btn_support_chat).getVisibility());
		assertEquals("Chat with us", ((TextView) missing.findViewById(R.id.btn_support_chat)).getText().toString());
	}

	/** A placed order's cancellation question starts the chat; when the chat closes the screen reloads the order and stays. */
	@Test
	public void faqChatOfAPlacedOrderCloses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SignIn.addressChosen(app);
		String tracking = OrderTrackingTest.placeCashOrder(app, "101_201_", 1);
		FaqQuestionActivity faq = Host.run(new Intent(app, FaqQuestionActivity.class).putExtra("tracking_id", tracking).putExtra("order_status", "placed"));
		row(faq.findViewById(R.id.recycle_faq_questions), "Can I cancel my order?").findViewById(R.id.btn_support_chat).performClick();
		// the chat closes at once; the cancellation journey reloads the order, which still runs
		Host.idle(1);
		await(() -> faq.findViewById(R.id.relative_progress).getVisibility() == View.GONE);
		assertEquals(View.GONE, faq.findViewById(R.id.relative_progress).getVisibility());
		assertFalse(faq.isFinishing());
	}

	/** The list's row that shows this text, laid out as the list shows it (the screen's answer may still come). */
	private static View row(RecyclerView list, String text) throws InterruptedException {
		await(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 4000);
			return Host.find(list, text) != null;
		});
		View label = Host.find(list, text);
		if (label == null) throw new AssertionError(text + " not among " + list.getChildCount() + " rows: " + shown(list));
		return list.findContainingItemView(label);
	}

	private static String shown(View view) {
		if (view instanceof TextView) return ((TextView) view).getText() + "|";
		StringBuilder out = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(shown(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	@Test
	public void termsAreListed() throws Exception {
		TermsConditionActivity terms = Host.run(new Intent(RuntimeEnvironment.getApplication(), TermsConditionActivity.class));
		assertTrue(listed(terms.findViewById(R.id.list_terms)) > 0);
	}

	@Test
	public void chatBubbleGetsTheCustomersActiveTickets() throws Exception {
		FaqQuestionActivity faq = Host.run(new Intent(RuntimeEnvironment.getApplication(), FaqQuestionActivity.class)
				.putExtra("tracking_id", "").putExtra("order_status", "delivered"));
		ProjectActivityViewModel chat = new ViewModelProvider(faq).get(ProjectActivityViewModel.class);
		chat.getActiveTicketsLiveData().observeForever(t -> { });
		chat.getActiveChatTickets();
		await(() -> chat.getActiveTicketsLiveData().getValue() != null);
		ActiveTicketsApiResponse tickets = chat.getActiveTicketsLiveData().getValue();
		assertNotNull(tickets);
		assertFalse(tickets.getMeta().isError());
		assertTrue(tickets.getTickets().isEmpty());
	}

	@Test
	public void contactUsListsTheFaqTopics() throws Exception {
		MainActivity home = Host.run(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		home.handleAccountDeepLinks(4);
		await(() -> home.findViewById(R.id.recycle_faq_category) != null);
		assertTrue(listed(home.findViewById(R.id.recycle_faq_category)) > 0);
		// the contact topic offers chat, a call and an email
		row(home.findViewById(R.id.recycle_faq_category), "Contact").findViewById(R.id.container).performClick();
		Intent contact = shadowOf(home).getNextStartedActivity();
		List<Faq> faqs = contact.getParcelableArrayListExtra("faqList");
		List<String> options = new ArrayList<>();
		for (UiElement e : faqs.get(0).getUi_elements()) options.add(e.getAction_type());
		assertEquals(Arrays.asList("chat", "dialer", "email"), options);
	}

	@Test
	public void chatButtonOfAnAnswerOpensTheHelpPage() throws Exception {
		UiElement chat = new Gson().fromJson("{label:'Chat with us',ui_element_type:'button',action_type:'chat',action:'missing_item'}", UiElement.class);
		Navigator.faqAnsActivity(RuntimeEnvironment.getApplication(), "An item was missing", "Tell us here.", Collections.singletonList(chat));
		Activity answer = Host.run(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((ViewGroup) answer.findViewById(R.id.linear_ui_button_elements)).getChildAt(0).performClick();
		Intent page = shadowOf(answer).getNextStartedActivity();
		String url = page.getStringExtra(GaltatiaWebViewActivity.LOAD_URL);
		assertTrue(url, url.contains("intent:missing_item"));

		GaltatiaWebViewActivity web = Host.run(page);
		assertEquals(web.getString(R.string.title_help_support), ((TextView) web.findViewById(R.id.text_title)).getText().toString());
		WebView view = web.findViewById(R.id.webview1);
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertEquals(View.GONE, web.findViewById(R.id.relative_progress).getVisibility());
	}
}
