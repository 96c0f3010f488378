package com.melsator.furturemap_2.mail;

import java.io.File;

/**
 * Sends each report on its own background thread. The result reaches the listener on that worker
 * thread, not the UI thread.
 */
public class MailTask
{
	public boolean sent=false;
	private Mailer.MailListener listener;


	public MailTask(Mailer.MailListener listener)
	{
		this.listener=listener;
	}


	/**
	 *
	 * @param attachment 附件文件
	 * @param to 收件人
	 * @param AccountName 企业名称
	 */
	public void sendReport(final File attachment, String to, String AccountName)
	{
		final MailConfig config=buildConfig(to,AccountName);
		final Mailer mailer=new Mailer();
		mailer.setListener(listener);
		// Listener callbacks run on this thread, so any UI work in them has to be posted to the
		// main thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				mailer.send(config, attachment);
			}
		}).start();
	}

	private static MailConfig buildConfig(String receiverAddress, String AccountName)
	{
		MailConfig config=new MailConfig();
		// The settings furturemap.smtp.host and furturemap.smtp.port (system properties) point
		// the mail elsewhere, e.g. at a local SMTP server; port 465 matches the SSL socket
		// factory that MailConfig.toProperties installs unless furturemap.smtp.ssl is false.
		config.setHost(System.getProperty("furturemap.smtp.host", "smtp.exmail.qq.com"));//依赖 Property mail.smtp.host
		config.setPort(System.getProperty("furturemap.smtp.port", "465"));//同上 mail.smtp.port


		config.setAuth(true);

		config.setUsername("reports@mail.example");
		config.setPassword("YOUR_SMTP_PASSWORD");
		config.setFrom("reports@mail.example");
		config.setTo(receiverAddress);
		config.setSubject("示例应用的企业诊断报告");
		config.setContent("Hi 企业家您好\n\n这是来自示例应用的邮件，附件是您的企业【"+AccountName+"】，请注意查收。\n如有任何疑问请添加我们的客服：example_support，客服小助手为您服务。\n\n感谢您的支持，\n示例产品研发团队");
		return config;
	}

}
