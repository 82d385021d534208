/*
 * Exposes the active chat tickets held by the shared ChatbotRepository through the view model's
 * own LiveData, and passes fetch, clear and chat-bubble requests straight to that repository.
 */
package com.galtatia;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galtatia.chatbot.ChatbotRepository;
import com.galtatia.models.chatbot.ActiveTicketsApiResponse;
import com.galtatia.viewmodels.abs.AbsViewModel;

public class ProjectActivityViewModel extends AbsViewModel {

	private ChatbotRepository chatbotRepository;
	private MediatorLiveData<ActiveTicketsApiResponse> activeTicketsLiveData;

	public ProjectActivityViewModel(@NonNull Application application) {
		super(application);
		// Takes the repository from the ProjectApplication singleton rather than from the
		// application argument, so it relies on that application's onCreate having run first.
		chatbotRepository = ChatbotRepository.getInstance(ProjectApplication.getInstance());
		activeTicketsLiveData = new MediatorLiveData<>();
		// Every value the repository's LiveData emits is copied into activeTicketsLiveData, but
		// only while that mediator has an active observer.
		activeTicketsLiveData.addSource(chatbotRepository.getActiveTicketsLiveData(), activeTicketsApiResponse -> activeTicketsLiveData.setValue(activeTicketsApiResponse));
	}

	public void clearActiveTicketsLiveData() {
		chatbotRepository.clearActiveTicketsLiveData();
	}

	public void getActiveChatTickets() {
		chatbotRepository.getActiveTickets();
	}

	public LiveData<ActiveTicketsApiResponse> getActiveTicketsLiveData() {
		return activeTicketsLiveData;
	}

	public void setShowChatBubbleLiveData(boolean showBubble) {
		chatbotRepository.setShowChatBubbleLiveData(showBubble);
	}
}
