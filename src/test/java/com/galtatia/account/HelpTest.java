package com.galtatia.account;

import static com.galtatia.account.Backend.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.Host;
import com.galtatia.ProjectActivityViewModel;
import com.galtatia.R;
import com.galtatia.activities.FaqQuestionActivity;
import com.galtatia.activities.TermsConditionActivity;
import com.galtatia.models.chatbot.ActiveTicketsApiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Help: the FAQ questions, the terms, and the chat bubble's active tickets, from the back-end stand-in. */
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
		assertTrue(listed(faq.findViewById(R.id.recycle_faq_questions)) > 0);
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
}
